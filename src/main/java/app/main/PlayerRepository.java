package app.main;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

import app.store.PlayerStore;

/**
 * Thin delegate: every method forwards to the PlayerStore unchanged.
 */
public class PlayerRepository {

    private PlayerStore repository;

    private static PlayerRepository instance;

    /**
     * Public, so callers can create instances apart from the shared one.
     */
    public PlayerRepository(PlayerStore repository) {
        this.repository = repository;
    }

    /**
     * Only the store from the first call is kept; arguments on later calls are ignored. Creation
     * is unsynchronized.
     */
    public static PlayerRepository getInstance(PlayerStore repository) {
        if (instance == null) {
            instance = new PlayerRepository(repository);
        }

        return instance;
    }

    /**
     * Stop playback.
     */
    public void stopPlayback() {
        repository.stopPlayback();
    }


    /**
     * Get current item from playqueue.
     *
     */
    public PlayQueue getCurrentItem() {
        return repository.getCurrentItem();
    }

    /**
     * Get playqueue.
     *
     */
    public List<QueueTrack> getPlaylist() {
        return repository.getPlaylist();
    }

    /**
     * Set player mode.
     *
     */
    public void setPlayerMode(int mode) {
        repository.setPlayerMode(mode);
    }

    /**
     * Set player title.
     *
     */
    public void setPlayerTitle(String title) {
        repository.setPlayerTitle(title);
    }

    /**
     * Set current currentItem
     *
     */
    public void setCurrentItem(PlayQueue currentItem) {
        repository.setCurrentItem(currentItem);
    }

    /**
     * Set play queue.
     *
     */
    public void setPlaylist(List<QueueTrack> playlist) {
        repository.setPlaylist(playlist);
    }

    /**
     * Set index of currently playing song
     */
    public void setCurrentIndex(int currentIndex) {
        repository.setCurrentIndex(currentIndex);
    }
}
