/*
 * Declares the Room database with four tables and gives out one shared instance. Callers get their
 * DAOs from that instance.
 */
package com.renravo.relaxradio.data.source.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.RecentMusic;

import app.data.dao.QueueDao;
import app.data.dao.RecentMusicDao;
import dao.FavoriteDao;
import entity.Favorite;

/**
 * The app's one database: the play queue, recently played music and favorites. Room loads the
 * hand-written {@link AppDatabase_Impl} by name.
 */
@Database(entities = {PlayQueue.class, QueueTrack.class, RecentMusic.class, Favorite.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // Volatile, so a thread that skips the lock still sees a fully built instance.
    private static volatile AppDatabase INSTANCE;

    public abstract QueueDao getQueueDao();

    public abstract RecentMusicDao getRecentMusicDao();

    public abstract FavoriteDao getFavoriteDao();

    /**
     * Queries are allowed on the main thread, since the queue and favorite counts are read there.
     */
    public static AppDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // Checked again under the lock so two threads cannot both build it. It uses
                    // the application context, so the first caller's activity is not kept, and the
                    // file is named app.db.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
