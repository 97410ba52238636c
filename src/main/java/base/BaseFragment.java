/*
 * Base class for the tab screens. Each instance owns a PlaylistManager on the app's media
 * connector. Tapping a track or album gives it a new title, player mode 0 and new tracks, and then
 * starts it.
 */
package base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renravo.relaxradio.App;
import com.renravo.relaxradio.data.TrackData;

import java.util.Collections;

import app.main.AlbumClickListener;
import app.main.PlaylistManager;
import app.main.TrackClickListener;
import music.model.Album;
import music.model.Track;

/**
 * Base of the tab screens. Adapters hand a tapped track to onTrackClick and a tapped album to
 * onAlbumClick; either one replaces the playlist and starts it from its first track.
 */
public class BaseFragment extends Fragment implements TrackClickListener, AlbumClickListener {
    /**
     * The screen last resumed or made visible; the subclasses set it.
     */
    public static BaseFragment currentFragment;

    /**
     * Each fragment gets its own manager, and all of them share the one connector from App.
     */
    protected PlaylistManager playbackHelper = new PlaylistManager(App.getMediaConnector());

    /**
     * Plays the tapped track on its own.
     */
    @Override
    public void onTrackClick(Track track) {
        playbackHelper.setPlayerTitle(track.getTitle());
        playbackHelper.setPlayerMode(0);
        // A single track is wrapped in a one-element list, so the playlist holds only it.
        playbackHelper.setTracks(new TrackData(Collections.singletonList(track)));
        playbackHelper.playPlaylist();
    }

    /**
     * Plays the tapped album's tracks under the album's title.
     */
    @Override
    public void onAlbumClick(Album album) {
        // The album is placed inside a TrackData, not converted into a track list here.
        TrackData trackData = new TrackData();
        trackData.setAlbumData(album);
        playbackHelper.setPlayerTitle(album.getTitle());
        playbackHelper.setPlayerMode(0);
        playbackHelper.setTracks(trackData);
        playbackHelper.playPlaylist();
    }

    /**
     * Called once every section of the screen is filled.
     */
    protected void onViewLoaded(View view) {
        showContent(view);
    }

    /**
     * Only sets the view to visible.
     */
    protected void showContent(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
