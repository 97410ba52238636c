/*
 * Storage contract for the play queue; repeat mode, play mode and play state each have their own
 * update method, so one setting changes without rewriting the queue row.
 */
package app.data.source;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

/**
 * Where the play queue is kept: the single queue row and its tracks.
 */
public interface QueueStore {

    PlayQueue getQueue();

    void updateRepeatMode(int repeatMode);

    void clearQueueTracks();

    void insertQueue(PlayQueue playQueue);

    void insertQueueTracks(List<QueueTrack> queueTracks);

    List<QueueTrack> getQueueTracks();

    void updatePlayMode(int playMode);

    void updatePlayState(String playState);
}
