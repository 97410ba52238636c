/*
 * Records and reads a play history held in the Room table recent_music. insert binds the seven
 * fields of a RecentMusic to a prepared INSERT OR REPLACE inside a transaction, turning createdAt
 * into text through Converters.dateToString. getRecentMusicHistory and getLatestRecentMusic select
 * rows ordered by created_at descending and rebuild each RecentMusic, sending the text back
 * through Converters.stringToDate, so both converter methods must agree on one format. The
 * RoomDatabase and the insertion adapter are built once in the constructor and shared by all
 * calls. Each read acquires a pooled query and releases it, together with its cursor, in a finally
 * block.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.renravo.relaxradio.data.RecentMusic;

import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Converters;

public final class RecentMusicDaoImpl implements RecentMusicDao {
   private final RoomDatabase __db;
   /**
    * Compiles the INSERT from createQuery once and reuses it; bind fills its placeholders again
    * for each entity passed to insert.
    */
   private final EntityInsertionAdapter<RecentMusic> __insertionAdapterOfRecentMusic;

   public RecentMusicDaoImpl(RoomDatabase __db) {
      this.__db = __db;
      this.__insertionAdapterOfRecentMusic = new EntityInsertionAdapter<RecentMusic>(__db) {
         @Override
         public void bind(SupportSQLiteStatement statement, RecentMusic value) {
            // Placeholder indexes are 1-based and follow the column list in createQuery (id=1,
            // title=2, ..., duration=7), so a change to either side must be matched in the other
            // or values land in the wrong columns.
            statement.bindLong(1, value.getId());
            // A null field is written with bindNull rather than passed to bindString, so the
            // column stores SQL NULL and the read methods turn it back into null.
            if (value.getTitle() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value.getTitle());
            }

            if (value.getArtworkUrl() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value.getArtworkUrl());
            }

            if (value.getThumbnailImageUrl() == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value.getThumbnailImageUrl());
            }

            if (value.getMediaType() == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value.getMediaType());
            }

            // A null result from dateToString is stored as NULL; on read, a NULL created_at
            // reaches stringToDate as null.
            String _tmp = Converters.dateToString(value.getCreatedAt());
            if (_tmp == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, _tmp);
            }

            if (value.getDuration() == null) {
               statement.bindNull(7);
            } else {
               statement.bindString(7, value.getDuration());
            }

         }

         @Override
         public String createQuery() {
            // OR REPLACE makes a conflict with an existing row on a unique key delete that row and
            // insert this one instead of failing the insert.
            return "INSERT OR REPLACE INTO `recent_music` (`id`,`title`,`artwork_url`,`thumbnail_image_url`,`media_type`,`created_at`,`duration`) VALUES (?,?,?,?,?,?,?)";
         }
      };
      new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM recent_music WHERE id = ?";
         }
      };
      new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM recent_music";
         }
      };
      new SharedSQLiteStatement(__db) {
         @Override
         public String createQuery() {
            return "DELETE FROM recent_music WHERE id IN (SELECT id FROM recent_music ORDER BY created_at ASC LIMIT 1)";
         }
      };
   }

   @Override
   public void insert(RecentMusic item) {
      // Blocks the calling thread, so callers run it off the main thread, as
      // RecentMusicRepository.save does through its disk executor.
      this.__db.assertNotSuspendingTransaction();
      // setTransactionSuccessful is reached only if the insert did not throw; endTransaction in
      // finally then commits, or otherwise rolls back.
      this.__db.beginTransaction();

      try {
         this.__insertionAdapterOfRecentMusic.insert(item);
         this.__db.setTransactionSuccessful();
      } finally {
         this.__db.endTransaction();
      }

   }

   @Override
   public int countRecentMusic() {
      // Takes a pooled statement with zero bind arguments; it must be released after use, which
      // the finally block does.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FROM recent_music", 0);
      this.__db.assertNotSuspendingTransaction();
      // Runs the query with no cursor copy and no cancellation signal; the cursor is closed in
      // finally even if reading fails.
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      int _count;
      try {
         int _result;
         // COUNT returns one row even on an empty table, giving 0; the else branch only covers a
         // cursor with no rows at all.
         if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
         } else {
            _result = 0;
         }

         _count = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _count;
   }

   @Override
   public List<RecentMusic> getRecentMusicHistory() {
      // Newest rows come first, and at most 1000 are loaded, which bounds the size of the returned
      // list.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_music ORDER BY created_at DESC LIMIT 1000", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<RecentMusic> _list;
      try {
         // Column positions are looked up by name once, before the loop; a missing column throws
         // here instead of yielding wrong data for each row.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
         int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_image_url");
         int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
         int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         // Sized to the cursor's row count, so the list never needs to grow while rows are added.
         List<RecentMusic> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpTitle;
            // Each nullable column is checked with isNull first, so a NULL cell becomes a null
            // field rather than whatever getString returns for it.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }

            String _tmpArtworkUrl;
            if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
               _tmpArtworkUrl = null;
            } else {
               _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
            }

            String _tmpThumbnailImageUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailImageUrl)) {
               _tmpThumbnailImageUrl = null;
            } else {
               _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
            }

            String _tmpMediaType;
            if (_cursor.isNull(_cursorIndexOfMediaType)) {
               _tmpMediaType = null;
            } else {
               _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            }

            String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            }

            // The text date, possibly null, is turned back into a LocalDateTime by the same
            // Converters class used in bind.
            LocalDateTime _tmpCreatedAt = Converters.stringToDate(_tmp);
            String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _tmpDuration = null;
            } else {
               _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }

            // Argument order must match the RecentMusic constructor: id, title, artwork URL,
            // thumbnail URL, media type, created time, duration.
            RecentMusic _item = new RecentMusic(_tmpId, _tmpTitle, _tmpArtworkUrl, _tmpThumbnailImageUrl, _tmpMediaType, _tmpCreatedAt, _tmpDuration);
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   @Override
   public List<RecentMusic> getLatestRecentMusic() {
      // Same row mapping as getRecentMusicHistory, but LIMIT 5 returns at most the five newest
      // rows, for example two rows when the table holds only two.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_music ORDER BY created_at DESC LIMIT 5", 0);
      this.__db.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);

      List<RecentMusic> _list;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
         int _cursorIndexOfThumbnailImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_image_url");
         int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "media_type");
         int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
         int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
         List<RecentMusic> _result = new ArrayList<>(_cursor.getCount());

         while(_cursor.moveToNext()) {
            int _tmpId = _cursor.getInt(_cursorIndexOfId);
            String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
               _tmpTitle = null;
            } else {
               _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }

            String _tmpArtworkUrl;
            if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
               _tmpArtworkUrl = null;
            } else {
               _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
            }

            String _tmpThumbnailImageUrl;
            if (_cursor.isNull(_cursorIndexOfThumbnailImageUrl)) {
               _tmpThumbnailImageUrl = null;
            } else {
               _tmpThumbnailImageUrl = _cursor.getString(_cursorIndexOfThumbnailImageUrl);
            }

            String _tmpMediaType;
            if (_cursor.isNull(_cursorIndexOfMediaType)) {
               _tmpMediaType = null;
            } else {
               _tmpMediaType = _cursor.getString(_cursorIndexOfMediaType);
            }

            String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
               _tmp = null;
            } else {
               _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            }

            LocalDateTime _tmpCreatedAt = Converters.stringToDate(_tmp);
            String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
               _tmpDuration = null;
            } else {
               _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }

            RecentMusic _item = new RecentMusic(_tmpId, _tmpTitle, _tmpArtworkUrl, _tmpThumbnailImageUrl, _tmpMediaType, _tmpCreatedAt, _tmpDuration);
            _result.add(_item);
         }

         _list = _result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _list;
   }

   /**
    * Returns an empty list, so no other classes are declared as dependencies of this DAO.
    */
   public static List<Class<?>> getDependencies() {
      return Collections.emptyList();
   }
}
