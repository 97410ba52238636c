/*
 * Room DAO for favorites, keyed by track id: it can watch, count, insert and delete them.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.Favorite;

/**
 * Database access object for the favorites table.
 */
@Dao
public interface FavoriteDao {

    /**
     * Updates whenever the favorites table changes.
     */
    @Query("SELECT * FROM favorites")
    LiveData<List<Favorite>> getAll();

    /**
     * track_id is the primary key, so the count is either 0 or 1.
     */
    @Query("SELECT COUNT(*) FROM favorites WHERE track_id = :trackId")
    int countByTrackId(int trackId);

    /**
     * A favorite that already has the same track_id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Favorite favorite);

    /**
     * Deleting a track id that is not stored changes nothing.
     */
    @Query("DELETE FROM favorites WHERE track_id = :trackId")
    void deleteByTrackId(int trackId);
}
