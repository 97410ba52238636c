/*
 * Implements QueueDao over a RoomDatabase. The constructor builds insertion adapters that bind
 * entity fields to positional parameters, plus shared statements for the fixed SQL updates. Each
 * write acquires its statement, binds arguments, runs inside a transaction and releases the
 * statement in a finally block. Each read acquires a RoomSQLiteQuery, opens a cursor, looks up
 * columns by name, maps rows to entities, and then closes the cursor and releases the query. Null
 * strings are written with bindNull and read back as null.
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

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.Converters;

public final class QueueDaoImpl implements QueueDao {

  /**
   * The database that every adapter, statement, query and transaction here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes one PlayQueue row per call through an INSERT OR REPLACE statement.
   */
  private final EntityInsertionAdapter<PlayQueue> __insertionAdapterOfPlayQueue;

  private final EntityInsertionAdapter<QueueTrack> __insertionAdapterOfQueueTrack;

  /**
   * Room hands back one compiled statement across calls while it is free, so each user must
   * release it after executing.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearQueueTracks;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayMode;

  private final SharedSQLiteStatement __preparedStmtOfUpdatePlayState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRepeatMode;

  public QueueDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayQueue = new EntityInsertionAdapter<PlayQueue>(__db) {
      @Override 
      public String createQuery() {
        // The column order fixes the parameter indexes used in bind below, 1 for id through 8 for
        // player_title.
        return "INSERT OR REPLACE INTO `queue` (`id`,`current_track_id`,`current_progress_pos`,`repeat_mode`,`shuffle_mode`,`play_mode`,`play_state`,`player_title`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override 
      public void bind(SupportSQLiteStatement stmt, PlayQueue value) {
        // The int getters are widened to long, because bindLong is the only integer binder.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCurrentTrackId());
        stmt.bindLong(3, value.getCurrentProgressPos());
        stmt.bindLong(4, value.getRepeatMode());
        stmt.bindLong(5, value.getShuffleMode());
        stmt.bindLong(6, value.getPlayMode());
        // A null string must go through bindNull, not bindString, so missing values are stored as
        // SQL NULL.
        if (value.getPlayState() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPlayState());
        }
        if (value.getPlayerTitle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPlayerTitle());
        }
      }
    };
    this.__insertionAdapterOfQueueTrack = new EntityInsertionAdapter<QueueTrack>(__db) {
      @Override 
      public String createQuery() {
        // Nine parameters; created_at at index 7 holds a string produced by Converters, not a
        // native date.
        return "INSERT OR REPLACE INTO `queue_tracks` (`id`,`title`,`media_url`,`artist_name`,`artwork_url`,`artwork_thumb_url`,`created_at`,`duration`,`sort`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override 
      public void bind(SupportSQLiteStatement stmt, QueueTrack value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMediaUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMediaUrl());
        }
        if (value.getArtistName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtistName());
        }
        if (value.getArtworkUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArtworkUrl());
        }
        if (value.getArtworkThumbUrl() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getArtworkThumbUrl());
        }
        // The date is stored as text, and a null result from the converter is stored as NULL.
        final String _tmp = Converters.dateToString(value.getCreatedAt());
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDuration());
        }
        // This value drives the ORDER BY sort in getQueueTracks.
        stmt.bindLong(9, value.getSort());
      }
    };
    // Prepared but not used by any method of this dao.
    new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "DELETE FROM queue";
        return _query;
      }
    };
    // Takes no arguments, so clearQueueTracks only acquires, executes and releases it.
    this.__preparedStmtOfClearQueueTracks = new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "DELETE FROM queue_tracks";
        return _query;
      }
    };
    // Its single placeholder is argument index 1, bound in updatePlayMode before the transaction
    // starts.
    this.__preparedStmtOfUpdatePlayMode = new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "UPDATE queue SET play_mode = ? WHERE id = 0";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePlayState = new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "UPDATE queue SET play_state = ? WHERE id = 0";
        return _query;
      }
    };
    // Its single placeholder is bound to the repeat mode in updateRepeatMode; like the other
    // updates, it only touches the row with id 0.
    this.__preparedStmtOfUpdateRepeatMode = new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "UPDATE queue SET repeat_mode = ? WHERE id = 0";
        return _query;
      }
    };
    // Prepared but not used by any method of this dao.
    new SharedSQLiteStatement(__db) {
      @Override 
      public String createQuery() {
        final String _query = "UPDATE queue SET shuffle_mode = ? WHERE id = 0";
        return _query;
      }
    };
  }

  /**
   * Returns the type converters required by this Dao.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public PlayQueue getQueue() {
    final String _sql = "SELECT * FROM queue WHERE id = 0";
    // The second argument is the number of bind parameters, which is zero here because the id is
    // fixed in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A Room check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Passing false asks Room not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if a column is missing, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCurrentTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "current_track_id");
      final int _cursorIndexOfCurrentProgressPos = CursorUtil.getColumnIndexOrThrow(_cursor, "current_progress_pos");
      final int _cursorIndexOfRepeatMode = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_mode");
      final int _cursorIndexOfShuffleMode = CursorUtil.getColumnIndexOrThrow(_cursor, "shuffle_mode");
      final int _cursorIndexOfPlayMode = CursorUtil.getColumnIndexOrThrow(_cursor, "play_mode");
      final int _cursorIndexOfPlayState = CursorUtil.getColumnIndexOrThrow(_cursor, "play_state");
      final int _cursorIndexOfPlayerTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "player_title");
      final PlayQueue _result;
      // Only the first row is mapped; an empty result returns null instead of throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final long _tmpCurrentTrackId;
        _tmpCurrentTrackId = _cursor.getLong(_cursorIndexOfCurrentTrackId);
        final long _tmpCurrentProgressPos;
        _tmpCurrentProgressPos = _cursor.getLong(_cursorIndexOfCurrentProgressPos);
        final int _tmpRepeatMode;
        _tmpRepeatMode = _cursor.getInt(_cursorIndexOfRepeatMode);
        final int _tmpShuffleMode;
        _tmpShuffleMode = _cursor.getInt(_cursorIndexOfShuffleMode);
        final int _tmpPlayMode;
        _tmpPlayMode = _cursor.getInt(_cursorIndexOfPlayMode);
        final String _tmpPlayState;
        // Checks isNull first, so NULL comes back as null and not as whatever getString would
        // give.
        if (_cursor.isNull(_cursorIndexOfPlayState)) {
          _tmpPlayState = null;
        } else {
          _tmpPlayState = _cursor.getString(_cursorIndexOfPlayState);
        }
        final String _tmpPlayerTitle;
        if (_cursor.isNull(_cursorIndexOfPlayerTitle)) {
          _tmpPlayerTitle = null;
        } else {
          _tmpPlayerTitle = _cursor.getString(_cursorIndexOfPlayerTitle);
        }
        _result = new PlayQueue(_tmpId,_tmpCurrentTrackId,_tmpCurrentProgressPos,_tmpRepeatMode,_tmpShuffleMode,_tmpPlayMode,_tmpPlayState,_tmpPlayerTitle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen even when the mapping throws, so neither
      // is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateRepeatMode(int repeatMode) {
    // Same check as in the reads; it must come before beginTransaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRepeatMode.acquire();
    int _argIndex = 1;
    // Binds the value to the single placeholder; the statement is shared, so binding happens after
    // acquire and before execute.
    _stmt.bindLong(_argIndex, repeatMode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls back the update.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction ends, so it cannot be reused while
      // still executing.
      __preparedStmtOfUpdateRepeatMode.release(_stmt);
    }
  }

  @Override
  public void clearQueueTracks() {
    __db.assertNotSuspendingTransaction();
    // Deletes every track row while leaving the queue row in place.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearQueueTracks.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearQueueTracks.release(_stmt);
    }
  }

  @Override
  public void insertQueue(PlayQueue playQueue) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With REPLACE, a row that has the same key is deleted and the new one is inserted.
      __insertionAdapterOfPlayQueue.insert(playQueue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertQueueTracks(List<QueueTrack> queueTracks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All items go in within one transaction, so an exception partway through rolls back the
      // whole list.
      __insertionAdapterOfQueueTrack.insert(queueTracks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QueueTrack> getQueueTracks() {
    // Rows that share a sort value come back in an order SQLite chooses.
    final String _sql = "SELECT * FROM queue_tracks ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfMediaUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "media_url");
      final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
      final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
      final int _cursorIndexOfArtworkThumbUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_thumb_url");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfSort = CursorUtil.getColumnIndexOrThrow(_cursor, "sort");
      // Sized to the row count so the list does not grow while rows are added.
      final List<QueueTrack> _result = new ArrayList<QueueTrack>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row; an empty table
      // gives an empty list, not null.
      while(_cursor.moveToNext()) {
        final QueueTrack _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpMediaUrl;
        if (_cursor.isNull(_cursorIndexOfMediaUrl)) {
          _tmpMediaUrl = null;
        } else {
          _tmpMediaUrl = _cursor.getString(_cursorIndexOfMediaUrl);
        }
        final String _tmpArtistName;
        if (_cursor.isNull(_cursorIndexOfArtistName)) {
          _tmpArtistName = null;
        } else {
          _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
        }
        final String _tmpArtworkUrl;
        if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
          _tmpArtworkUrl = null;
        } else {
          _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        }
        final String _tmpArtworkThumbUrl;
        if (_cursor.isNull(_cursorIndexOfArtworkThumbUrl)) {
          _tmpArtworkThumbUrl = null;
        } else {
          _tmpArtworkThumbUrl = _cursor.getString(_cursorIndexOfArtworkThumbUrl);
        }
        final String _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        }
        final int _tmpSort;
        _tmpSort = _cursor.getInt(_cursorIndexOfSort);
        // The constructor takes the artist name before the media URL, which differs from the
        // column order.
        _item = new QueueTrack(_tmpId,_tmpTitle,_tmpArtistName,_tmpMediaUrl,_tmpArtworkUrl,_tmpArtworkThumbUrl,_tmpDuration,_tmpSort);
        // created_at is not a constructor argument, so it is read and set on the track afterwards.
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        // The stored text is turned back into a date by the same Converters class used when
        // binding.
        _item.setCreatedAt(Converters.stringToDate(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updatePlayMode(int playMode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayMode.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, playMode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayMode.release(_stmt);
    }
  }

  @Override
  public void updatePlayState(String playState) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePlayState.acquire();
    int _argIndex = 1;
    // Null is allowed and clears the column to NULL.
    if (playState == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playState);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePlayState.release(_stmt);
    }
  }
}
