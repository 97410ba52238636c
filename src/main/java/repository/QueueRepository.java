/*
 * Implements the player store by passing each call straight to one QueueStore, with no caching or
 * checks of its own. It is a process-wide singleton, so every caller shares the store given on the
 * first call. Reads return whatever the store returns, and writes are forwarded in call order.
 * Whether a write has finished when the method returns depends on the store.
 */
package repository;

import androidx.annotation.NonNull;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

import app.data.source.QueueStore;
import app.store.PlayerStore;

/**
 * Keeps the player's state in a {@link QueueStore}: the current item is the queue row, the
 * playlist its tracks.
 */
public class QueueRepository implements PlayerStore {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock.
     */
    private static volatile QueueRepository INSTANCE;

    private final QueueStore queueStore;

    private QueueRepository(@NonNull QueueStore queueStore) {
        this.queueStore = queueStore;
    }

    /**
     * Only the store from the first call is kept; later calls return the existing instance.
     */
    public static QueueRepository getInstance(@NonNull QueueStore queueStore) {
        // The unlocked check skips the lock once the instance exists, and the second check inside
        // the lock stops two racing first callers from each building one.
        if (INSTANCE == null) {
            synchronized (QueueRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QueueRepository(queueStore);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Empties the stored playlist; the queue row stays.
     */
    @Override
    public void clearPlaylist() {
        queueStore.clearQueueTracks();
    }

    @Override
    public PlayQueue getCurrentItem() {
        return queueStore.getQueue();
    }

    @Override
    public List<QueueTrack> getPlaylist() {
        return queueStore.getQueueTracks();
    }

    @Override
    public void setPlayerMode(int mode) {
        queueStore.updatePlayMode(mode);
    }

    /**
     * Stored as the queue's play state text.
     */
    @Override
    public void setPlayState(String playState) {
        queueStore.updatePlayState(playState);
    }

    @Override
    public void setCurrentItem(PlayQueue currentItem) {
        queueStore.insertQueue(currentItem);
    }

    @Override
    public void setPlaylist(List<QueueTrack> playlist) {
        queueStore.insertQueueTracks(playlist);
    }

    /**
     * Stored as the queue's repeat mode.
     */
    @Override
    public void setRepeatMode(int repeatMode) {
        queueStore.updateRepeatMode(repeatMode);
    }
}
