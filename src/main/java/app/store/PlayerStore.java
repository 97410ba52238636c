package app.store;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

/**
 * What the player keeps between runs: the current item and the play queue.
 */
public interface PlayerStore {

    void stopPlayback();

    PlayQueue getCurrentItem();

    List<QueueTrack> getPlaylist();

    void setPlayerMode(int mode);

    void setPlayerTitle(String title);

    void setCurrentItem(PlayQueue currentItem);

    void setPlaylist(List<QueueTrack> playlist);

    void setCurrentIndex(int currentIndex);
}
