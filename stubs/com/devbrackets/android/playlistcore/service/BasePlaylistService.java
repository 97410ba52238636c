// Stands in for PlaylistCore's BasePlaylistService, which is not served.
package com.devbrackets.android.playlistcore.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

/**
 * The service that plays a playlist: on creation it builds its handler through
 * newPlaylistHandler() and hands it to the playlist manager, and it passes the actions of the
 * intents it is started with (from the manager and the notification) to the handler.
 */
public abstract class BasePlaylistService<I extends PlaylistItem, M extends ListPlaylistManager<I>> extends Service {
    public static final String ACTION_START = "playlistcore.action.START";
    public static final String ACTION_PLAY_PAUSE = "playlistcore.action.PLAY_PAUSE";
    public static final String ACTION_NEXT = "playlistcore.action.NEXT";
    public static final String ACTION_PREVIOUS = "playlistcore.action.PREVIOUS";
    public static final String EXTRA_SEEK_POSITION = "playlistcore.extra.SEEK_POSITION";
    public static final String EXTRA_START_PAUSED = "playlistcore.extra.START_PAUSED";

    private PlaylistHandler<I> playlistHandler;

    @NonNull
    protected abstract M getPlaylistManager();

    @NonNull
    public abstract PlaylistHandler<I> newPlaylistHandler();

    public PlaylistHandler<I> getPlaylistHandler() {
        return playlistHandler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playlistHandler = newPlaylistHandler();
        getPlaylistManager().setPlaylistHandler(playlistHandler);
        playlistHandler.setup(this);
    }

    @Override
    public void onDestroy() {
        playlistHandler.tearDown();
        getPlaylistManager().setPlaylistHandler(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }

        switch (intent.getAction()) {
            case ACTION_START:
                playlistHandler.startItemPlayback(intent.getLongExtra(EXTRA_SEEK_POSITION, 0),
                        intent.getBooleanExtra(EXTRA_START_PAUSED, false));
                break;
            case ACTION_PLAY_PAUSE:
                playlistHandler.togglePlayPause();
                break;
            case ACTION_NEXT:
                playlistHandler.next();
                break;
            case ACTION_PREVIOUS:
                playlistHandler.previous();
                break;
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
