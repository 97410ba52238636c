/*
 * Keeps the playback queue in the database through a QueueDao. Writes are handed to the disk
 * executor from AppExecutors, while reads call the dao directly on the caller's thread. One shared
 * instance is created lazily; every public write queues a lambda that calls a private perform
 * helper, which forwards to the dao method of the same name. Because writes are queued, a read
 * made right after a write may not see it yet, and the executor decides the order in which queued
 * writes run.
 */
package app.data.dao;

import androidx.annotation.NonNull;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

import app.core.AppExecutors;
import app.data.source.QueueStore;

/**
 * Runs {@linkplain QueueDao queue dao} writes on the disk executor; reads run on the calling thread.
 */
public class AsyncQueueStore implements QueueStore {

    /**
     * Must be volatile so that, with double-checked locking, another thread never sees a reference
     * to a half-constructed instance.
     */
    private static volatile AsyncQueueStore INSTANCE;

    private AppExecutors appExecutors;
    private QueueDao dao;

    private AsyncQueueStore(@NonNull AppExecutors appExecutors, @NonNull QueueDao dao) {
        this.appExecutors = appExecutors;
        this.dao = dao;
    }

    public static AsyncQueueStore getInstance(@NonNull AppExecutors appExecutors, @NonNull QueueDao dao) {
        // The first check skips locking once the instance exists, and the second stops two racing
        // threads from both constructing it. The executors and dao from the first call are kept,
        // and arguments passed on later calls are ignored.
        if (INSTANCE == null) {
            synchronized (AsyncQueueStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AsyncQueueStore(appExecutors, dao);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public PlayQueue getQueue() {
        // Runs synchronously and returns null when there is no queue row with id 0.
        return dao.getQueue();
    }

    @Override
    public void updateRepeatMode(int repeatMode) {
        // Returns at once; the row changes only when the disk executor runs the task.
        appExecutors.getDiskIo().execute(() -> performUpdateRepeatMode(repeatMode));
    }

    @Override
    public void clearQueueTracks() {
        appExecutors.getDiskIo().execute(this::performClearQueue);
    }

    @Override
    public void insertQueue(PlayQueue playQueue) {
        appExecutors.getDiskIo().execute(() -> performInsertQueue(playQueue));
    }

    @Override
    public void insertQueueTracks(List<QueueTrack> queueTracks) {
        // The lambda captures the list reference, so the list is read when the task runs, not when
        // this method is called.
        appExecutors.getDiskIo().execute(() -> performInsertQueueTracks(queueTracks));
    }

    @Override
    public List<QueueTrack> getQueueTracks() {
        return dao.getQueueTracks();
    }

    private void performClearQueue() {
        dao.clearQueueTracks();
    }

    @Override
    public void updatePlayMode(int playMode) {
        appExecutors.getDiskIo().execute(() -> performUpdatePlayMode(playMode));
    }

    @Override
    public void updatePlayState(String playState) {
        appExecutors.getDiskIo().execute(() -> performUpdatePlayState(playState));
    }

    private void performInsertQueue(PlayQueue playQueue) {
        dao.insertQueue(playQueue);
    }

    private void performInsertQueueTracks(List<QueueTrack> queueTracks) {
        dao.insertQueueTracks(queueTracks);
    }

    private void performUpdatePlayMode(int playMode) {
        dao.updatePlayMode(playMode);
    }

    private void performUpdatePlayState(String state) {
        dao.updatePlayState(state);
    }

    private void performUpdateRepeatMode(int repeatMode) {
        dao.updateRepeatMode(repeatMode);
    }
}
