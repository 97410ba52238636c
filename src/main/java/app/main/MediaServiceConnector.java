package app.main;

import android.app.Application;

import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.service.MediaService;

/**
 * Connector bound to {@link MediaService} for {@link MediaItem} playback.
 */
public class MediaServiceConnector extends ListPlaylistManager<MediaItem> {
    /**
     * Fixes the generic connector to MediaService, so its items are always MediaItem.
     */
    public MediaServiceConnector(Application application) {
        super(application, MediaService.class);
    }
}
