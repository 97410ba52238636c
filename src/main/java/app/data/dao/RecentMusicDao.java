/*
 * Room access to recent_music. It offers an insert that replaces conflicting rows, a row count,
 * and two reads ordered newest first by created_at, one capped at five rows and one at 1000.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.renravo.relaxradio.data.RecentMusic;

import java.util.List;

@Dao
public interface RecentMusicDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(RecentMusic recentMusic);

    @Query("SELECT * FROM recent_music ORDER BY created_at DESC LIMIT 5")
    public List<RecentMusic> getLatestRecentMusic();

    /**
     * Counts rows whose id is non-null.
     */
    @Query("SELECT COUNT(id) FROM recent_music")

    public int  countRecentMusic();

    /**
     * Older rows beyond 1000 are left out of the result but stay in the table.
     */
    @Query("SELECT * FROM recent_music ORDER BY created_at DESC LIMIT 1000")

    public List<RecentMusic> getRecentMusicHistory();
}
