/*
 * Stores the player's state between runs. It holds the current queue entry, the track list, and
 * the mode, play state and repeat settings.
 */
package app.store;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

/**
 * What the player keeps between runs: the current item and the play queue.
 */
public interface PlayerStore {

    /**
     * Empties the stored track list.
     */
    void clearPlaylist();

    PlayQueue getCurrentItem();

    List<QueueTrack> getPlaylist();

    /**
     * Receives the same int player mode that callers pass to the playback helper.
     */
    void setPlayerMode(int mode);

    void setPlayState(String playState);

    void setCurrentItem(PlayQueue currentItem);

    void setPlaylist(List<QueueTrack> playlist);

    void setRepeatMode(int repeatMode);
}
