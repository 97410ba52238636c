package app.main;

import android.app.Application;

import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.service.MediaService;

import app.media.ServiceConnector;

/**
 * Connector bound to {@link MediaService} for {@link MediaItem} playback.
 */
public class MediaServiceConnector extends ServiceConnector<MediaItem> {
    /**
     * Fixes the generic connector to MediaService, so its items are always MediaItem.
     */
    public MediaServiceConnector(Application application) {
        super(application, MediaService.class);
    }
}
