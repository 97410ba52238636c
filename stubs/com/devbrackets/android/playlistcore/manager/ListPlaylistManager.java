// Stands in for PlaylistCore's ListPlaylistManager, which is not served.
package com.devbrackets.android.playlistcore.manager;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.data.PlaylistItemChange;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.listener.ProgressListener;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the playlist (its items, the current position and an id the caller stamps on it) and the
 * media players, starts the playlist service to play, and passes the controls to the service's
 * handler while the service runs. The handler reports item changes, playback states and progress
 * ticks here, and they go on to the registered listeners.
 */
public class ListPlaylistManager<I extends PlaylistItem> implements PlaylistListener<I>, ProgressListener {
    /**
     * The media type of audio items.
     */
    public static final int AUDIO = 1;
    private static final long INVALID_ID = -1;

    private final Application application;
    private final Class<? extends Service> mediaServiceClass;
    private final List<MediaPlayerApi<I>> mediaPlayers = new ArrayList<>();
    private final List<PlaylistListener<I>> playlistListeners = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();

    private List<I> items = new ArrayList<>();
    private int currentPosition;
    private long id = INVALID_ID;

    private PlaylistHandler<I> playlistHandler;
    private PlaybackState currentPlaybackState = PlaybackState.STOPPED;
    private PlaylistItemChange<I> currentItemChange;
    private MediaProgress currentProgress;

    public ListPlaylistManager(Application application, Class<? extends Service> mediaServiceClass) {
        this.application = application;
        this.mediaServiceClass = mediaServiceClass;
    }

    /**
     * Replaces the items and moves to startIndex; the id goes back to INVALID_ID. What is playing
     * goes on until the next play call or item change.
     */
    public void setItems(List<I> items, int startIndex) {
        this.items = items;
        setCurrentPosition(startIndex);
        setId(INVALID_ID);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null when the position is outside the list.
     */
    public I getItem(int position) {
        return position < 0 || position >= getItemCount() ? null : items.get(position);
    }

    public I getCurrentItem() {
        return getItem(currentPosition);
    }

    public boolean isNextAvailable() {
        return currentPosition + 1 < getItemCount();
    }

    public boolean isPreviousAvailable() {
        return currentPosition > 0;
    }

    /**
     * The players the handler chooses from; the service adds them when it is created.
     */
    public List<MediaPlayerApi<I>> getMediaPlayers() {
        return mediaPlayers;
    }

    /**
     * Starts the playlist service, which plays the current item from seekPosition (milliseconds),
     * paused or not. Does nothing without a current item.
     */
    public void play(long seekPosition, boolean startPaused) {
        if (getCurrentItem() == null) {
            return;
        }

        Intent intent = new Intent(application, mediaServiceClass);
        intent.setAction(BasePlaylistService.ACTION_START);
        intent.putExtra(BasePlaylistService.EXTRA_SEEK_POSITION, seekPosition);
        intent.putExtra(BasePlaylistService.EXTRA_START_PAUSED, startPaused);
        application.startService(intent);
    }

    /**
     * The controls below act only while the service runs, since only then is there anything to
     * control.
     */
    public void invokePausePlay() {
        if (playlistHandler != null) {
            playlistHandler.togglePlayPause();
        }
    }

    public void invokeNext() {
        if (playlistHandler != null) {
            playlistHandler.next();
        }
    }

    public void invokePrevious() {
        if (playlistHandler != null) {
            playlistHandler.previous();
        }
    }

    /**
     * The service hands in its handler when it is created and null when it is destroyed; then the
     * service, too, stops listening.
     */
    public void setPlaylistHandler(PlaylistHandler<I> playlistHandler) {
        this.playlistHandler = playlistHandler;
        if (playlistHandler == null) {
            playlistListeners.removeIf(listener -> listener instanceof Service);
        }
    }

    public PlaybackState getCurrentPlaybackState() {
        return currentPlaybackState;
    }

    /**
     * Null until the handler has moved to an item.
     */
    public PlaylistItemChange<I> getCurrentItemChange() {
        return currentItemChange;
    }

    /**
     * Null until the first progress tick.
     */
    public MediaProgress getCurrentProgress() {
        return currentProgress;
    }

    /**
     * Registering a listener a second time changes nothing.
     */
    public void registerPlaylistListener(PlaylistListener<I> listener) {
        if (!playlistListeners.contains(listener)) {
            playlistListeners.add(listener);
        }
    }

    public void registerProgressListener(ProgressListener listener) {
        if (!progressListeners.contains(listener)) {
            progressListeners.add(listener);
        }
    }

    /**
     * Unregisters the listeners of the screens. A running service stays registered, so it still
     * hears the playlist it plays.
     */
    public void release() {
        progressListeners.clear();
        for (Iterator<PlaylistListener<I>> it = playlistListeners.iterator(); it.hasNext(); ) {
            if (!(it.next() instanceof Service)) {
                it.remove();
            }
        }
    }

    @Override
    public boolean onPlaylistItemChanged(I currentItem, boolean hasNext, boolean hasPrevious) {
        currentItemChange = new PlaylistItemChange<>(currentItem, hasNext, hasPrevious);
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            if (listener.onPlaylistItemChanged(currentItem, hasNext, hasPrevious)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onPlaybackStateChanged(PlaybackState playbackState) {
        currentPlaybackState = playbackState;
        for (PlaylistListener<I> listener : new ArrayList<>(playlistListeners)) {
            if (listener.onPlaybackStateChanged(playbackState)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onProgressUpdated(MediaProgress mediaProgress) {
        currentProgress = mediaProgress;
        for (ProgressListener listener : new ArrayList<>(progressListeners)) {
            if (listener.onProgressUpdated(mediaProgress)) {
                return true;
            }
        }
        return false;
    }
}
