/*
 * Keeps one process-wide PlayerRepository that forwards reads and writes of the playlist, current
 * item, play state, player mode and repeat mode to a PlayerStore, holding no data of its own.
 */
package app.main;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

import app.store.PlayerStore;

public class PlayerRepository {

    private PlayerStore store;

    private static PlayerRepository instance;

    public PlayerRepository(PlayerStore store) {
        this.store = store;
    }

    /**
     * The store argument is used only on the first call; later calls return the existing instance
     * and ignore their argument. The public constructor still builds instances separate from this
     * shared one.
     */
    public static PlayerRepository getInstance(PlayerStore store) {
        if (instance == null) {
            instance = new PlayerRepository(store);
        }

        return instance;
    }

    /**
     * Clear the stored playlist.
     */
    public void clearPlaylist() {
        store.clearPlaylist();
    }


    /**
     * Get current item from playqueue.
     *
     */
    public PlayQueue getCurrentItem() {
        return store.getCurrentItem();
    }

    /**
     * Get playqueue.
     *
     */
    public List<QueueTrack> getPlaylist() {
        return store.getPlaylist();
    }

    /**
     * Set player mode.
     *
     */
    public void setPlayerMode(int mode) {
        store.setPlayerMode(mode);
    }

    /**
     * Set play state.
     *
     */
    public void setPlayState(String playState) {
        store.setPlayState(playState);
    }

    /**
     * Set current currentItem
     *
     */
    public void setCurrentItem(PlayQueue currentItem) {
        store.setCurrentItem(currentItem);
    }

    /**
     * Set play queue.
     *
     */
    public void setPlaylist(List<QueueTrack> playlist) {
        store.setPlaylist(playlist);
    }

    /**
     * Set repeat mode.
     */
    public void setRepeatMode(int repeatMode) {
        store.setRepeatMode(repeatMode);
    }
}
