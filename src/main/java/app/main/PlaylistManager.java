/*
 * Builds a list of MediaItems from TrackData and hands it to the MediaServiceConnector, which
 * plays it from the first item, either in order or after shuffling. Player mode and title live in
 * preferences through PreferenceHelper, not in this object. setTracks must run before playPlaylist
 * or shuffleAndPlay, both of which do nothing while the list is null or empty.
 */
package app.main;

import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.TrackData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.core.PreferenceHelper;

public class PlaylistManager {
    private MediaServiceConnector player;
    private List<MediaItem> playlist;

    public PlaylistManager(MediaServiceConnector player) {
        this.player = player;
    }

    public int getPlayerMode() {
        return PreferenceHelper.getInt("relax_pref_player_mode",  0);
    }

    public String getPlayerTitle() {
        return PreferenceHelper.getString("relax_pref_player_title", "");
    }

    public void playPlaylist() {
        if (player == null)
            return;

        if (playlist == null || playlist.size() == 0)
            return;

        player.setItems(playlist, 0);
        player.setCurrentPosition(0);
        player.play(0, false);
    }

    public void setTracks(TrackData trackData) {
        // Each call replaces the previous list, and items keep the order that getTrackItems
        // returns.
        playlist = new LinkedList<>();
        for (TrackData.TrackItem item : trackData.getTrackItems()) {
            playlist.add(new MediaItem(item));
        }
    }

    public void setPlayerMode(int mode) {
        PreferenceHelper.putInt("relax_pref_player_mode", mode);
    }

    public void setPlayerTitle(String title) {
        PreferenceHelper.putString("relax_pref_player_title", title);
    }

    public void shuffleAndPlay() {
        if (player == null)
            return;

        if (playlist == null || playlist.size() == 0)
            return;

        // The stored list is shuffled in place, so a later playPlaylist plays this shuffled order.
        // Seeding with nanoTime gives a different order on each call.
        Collections.shuffle(playlist, new Random(System.nanoTime()));

        player.setItems(playlist, 0);
        player.setCurrentPosition(0);
        player.play(0, false);
    }
}
