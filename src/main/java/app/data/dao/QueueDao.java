/*
 * Room access to the playback state, kept in a single queue row with id 0, and to the ordered
 * queue_tracks table. Both inserts replace rows whose key conflicts. The single-column updates
 * change nothing until a row with id 0 has been inserted.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.List;

/**
 * Database access object for queue table.
 */
@Dao
public interface QueueDao {

    /**
     * Returns null when no row with id 0 exists.
     */
    @Query("SELECT * FROM queue WHERE id = 0")
    PlayQueue getQueue();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQueue(PlayQueue playQueue);

    @Query("DELETE FROM queue_tracks")
    void clearQueueTracks();

    @Query("UPDATE queue SET repeat_mode = :repeatMode WHERE id = 0")
    void updateRepeatMode(int repeatMode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQueueTracks(List<QueueTrack> queueTracks);

    /**
     * The list order comes from the sort column, not from the order of insertion.
     */
    @Query("SELECT * FROM queue_tracks ORDER BY sort")
    List<QueueTrack> getQueueTracks();

    @Query("UPDATE queue SET play_mode = :playMode WHERE id = 0")
    public void updatePlayMode(int playMode);

    @Query("UPDATE queue SET play_state = :playState WHERE id = 0")
    public void updatePlayState(String playState);
}
