/*
 * Implements FavoriteDao against a RoomDatabase. The insert statement and the delete statement are
 * built once and reused. getAll gives LiveData that re-runs its query on Room's executor each time
 * the favorites table is invalidated. The count reads straight from the database, and each write
 * runs in a transaction that ends even if it fails.
 */
package dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import entity.Favorite;

/**
 * Room-style DAO over the favorites table. Writes run in their own transaction; getAll is computed
 * on Room's query executor whenever the table changes.
 */
public final class FavoriteDaoImpl implements FavoriteDao {

  private final RoomDatabase __db;

  /**
   * The order of the bound values must match the column list in the SQL.
   */
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  /**
   * One compiled delete statement, reused through acquire and release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTrackId;

  public FavoriteDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `favorites` (`track_id`,`title`,`image_url`,`thumbnail_url`,`duration`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // The track id is always bound; a null string field is bound as SQL NULL.
        stmt.bindLong(1, value.getTrackId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUrl());
        }
        if (value.getThumbnailUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbnailUrl());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDuration());
        }
      }
    };
    // Reused by every delete, so it must go back through release after each use.
    this.__preparedStmtOfDeleteByTrackId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM favorites WHERE track_id = ?";
      }
    };
  }

  @Override
  public LiveData<List<Favorite>> getAll() {
    // Holds no arguments, so one statement serves every re-run of the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM favorites", 0);
    // The query is released only when the LiveData is garbage collected.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favorites"}, false, new Callable<List<Favorite>>() {
      @Override
      public List<Favorite> call() throws Exception {
        // Runs on Room's query executor, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter. A missing
          // column throws.
          final int _cursorIndexOfTrackId = CursorUtil.getColumnIndexOrThrow(_cursor, "track_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
          final int _cursorIndexOfThumbnailUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_url");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // track_id is read as a plain int, while the nullable text columns become null.
            final int _tmpTrackId = _cursor.getInt(_cursorIndexOfTrackId);
            final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
            final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpThumbnailUrl = _cursor.isNull(_cursorIndexOfThumbnailUrl) ? null : _cursor.getString(_cursorIndexOfThumbnailUrl);
            final String _tmpDuration = _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getString(_cursorIndexOfDuration);
            _result.add(new Favorite(_tmpTrackId, _tmpTitle, _tmpImageUrl, _tmpThumbnailUrl, _tmpDuration));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public int countByTrackId(int trackId) {
    // The statement comes from a shared pool and is returned in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favorites WHERE track_id = ?", 1);
    _statement.bindLong(1, trackId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT always returns one row; the 0 fallback covers a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      // Released only after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public void insert(Favorite favorite) {
    __db.assertNotSuspendingTransaction();
    // The transaction ends in the finally block; without setTransactionSuccessful the insert is
    // rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorite);
      // Reached only if the insert did not throw.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTrackId(int trackId) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction, and released in the finally block so the next
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTrackId.acquire();
    _stmt.bindLong(1, trackId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTrackId.release(_stmt);
    }
  }
}
