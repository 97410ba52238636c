/*
 * Implements AppDatabase at schema version 1. It creates the tables when the database file is
 * created, watches the same tables for changes, and gives each DAO out once per database. The DAOs
 * use this object for queries and transactions.
 */
package com.renravo.relaxradio.data.source.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.QueueDao;
import app.data.dao.QueueDaoImpl;
import app.data.dao.RecentMusicDao;
import app.data.dao.RecentMusicDaoImpl;
import dao.FavoriteDao;
import dao.FavoriteDaoImpl;

/**
 * What Room's annotation processor would generate for {@link AppDatabase}: the tables of its
 * entities and one instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
  private volatile QueueDao _queueDao;

  private volatile RecentMusicDao _recentMusicDao;

  private volatile FavoriteDao _favoriteDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The callback's version 1 matches the version on AppDatabase.
    return config.sqliteOpenHelperFactory.create(
        SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(new SupportSQLiteOpenHelper.Callback(1) {
              @Override
              public void onCreate(SupportSQLiteDatabase db) {
                // These statements run only when the file is first created. Their columns must
                // match the entities and the DAOs' SQL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `queue` (`id` INTEGER NOT NULL, `current_track_id` INTEGER NOT NULL, `current_progress_pos` INTEGER NOT NULL, `repeat_mode` INTEGER NOT NULL, `shuffle_mode` INTEGER NOT NULL, `play_mode` INTEGER NOT NULL, `play_state` TEXT, `player_title` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `queue_tracks` (`id` INTEGER NOT NULL, `title` TEXT, `artist_name` TEXT, `media_url` TEXT, `artwork_url` TEXT, `artwork_thumb_url` TEXT, `duration` TEXT, `created_at` TEXT, `sort` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The key is the id together with the media type, so the same id under two media
                // types gives two rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_music` (`id` INTEGER NOT NULL, `title` TEXT, `artwork_url` TEXT, `thumbnail_image_url` TEXT, `media_type` TEXT NOT NULL, `created_at` TEXT, `duration` TEXT NOT NULL, PRIMARY KEY(`id`, `media_type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `favorites` (`track_id` INTEGER NOT NULL, `title` TEXT, `image_url` TEXT, `thumbnail_url` TEXT, `duration` TEXT, PRIMARY KEY(`track_id`))");
              }

              @Override
              public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
              }

              @Override
              public void onOpen(SupportSQLiteDatabase db) {
                // As generated code does: makes isOpen()/close() and the invalidation tracker work.
                mDatabase = db;
                internalInitInvalidationTracker(db);
              }
            })
            .build());
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These table names must match the names the DAOs pass when they build LiveData, or those
    // queries will not refresh after a write.
    return new InvalidationTracker(this, "queue", "queue_tracks", "recent_music", "favorites");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows but keeps the tables.
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    _db.execSQL("DELETE FROM `queue`");
    _db.execSQL("DELETE FROM `queue_tracks`");
    _db.execSQL("DELETE FROM `recent_music`");
    _db.execSQL("DELETE FROM `favorites`");
  }

  @Override
  public QueueDao getQueueDao() {
    // Each DAO is built once per database, with the same double-checked locking on this object.
    if (_queueDao == null) {
      synchronized (this) {
        if (_queueDao == null) {
          _queueDao = new QueueDaoImpl(this);
        }
      }
    }
    return _queueDao;
  }

  @Override
  public RecentMusicDao getRecentMusicDao() {
    if (_recentMusicDao == null) {
      synchronized (this) {
        if (_recentMusicDao == null) {
          _recentMusicDao = new RecentMusicDaoImpl(this);
        }
      }
    }
    return _recentMusicDao;
  }

  @Override
  public FavoriteDao getFavoriteDao() {
    if (_favoriteDao == null) {
      synchronized (this) {
        if (_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
      }
    }
    return _favoriteDao;
  }
}
