/*
 * Runs playback as a playlist service tied to the app-wide `MediaServiceConnector`. `onCreate`
 * adds the players to that connector, registers this service as its listener and builds the queue
 * repository. The handler from `newPlaylistHandler` gets an image provider whose updates refresh
 * media controls. Remote-player events are forwarded to that handler. Playback state changes write
 * the play state, and for some states a snapshot of the current item, its position and the whole
 * queue, into `PlayerRepository`. `onDestroy` releases the players and empties the shared list.
 */
package com.renravo.relaxradio.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.notification.DefaultPlaylistNotificationProvider;
import com.devbrackets.android.playlistcore.components.playlisthandler.DefaultPlaylistHandler;
import com.devbrackets.android.playlistcore.components.playlisthandler.PlaylistHandler;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.source.local.AppDatabase;

import app.data.dao.AsyncQueueStore;
import app.main.MediaServiceConnector;
import app.main.PlayerRepository;
import app.remote.RemoteMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.core.AppExecutors;
import app.core.NetworkChecker;

import app.repeat.AudioPlayer;

import repository.QueueRepository;

/**
 * Persists the current item and queue on stop, play and pause, and registers the remote and local
 * players on creation.
 */
public class MediaService extends BasePlaylistService<MediaItem, MediaServiceConnector> implements RemoteMediaPlayer.OnConnectionChangeListener, RemoteMediaPlayer.OnMediaInfoChangeListener, PlaylistListener<MediaItem> {
    /**
     * Singleton repository over the app database's queue DAO.
     */
    private PlayerRepository repository;

    /**
     * Passed to `MediaImageProvider` as its update listener, so each finished image redraws the
     * controls.
     */
    private void updateMediaControls() {
        getPlaylistHandler().updateMediaControls();
    }

    @Override
    public void onConnectionChange(@NonNull RemoteMediaPlayer mediaPlayer, @NonNull MediaPlayerApi.RemoteConnectionState state) {
        // The service keeps no connection state itself; the playlist handler receives every
        // change.
        getPlaylistHandler().onRemoteMediaPlayerConnectionChange(mediaPlayer, state);
    }

    @Override
    public void onMediaInfoChange(@NonNull RemoteMediaPlayer mediaPlayer) {
        getPlaylistHandler().updateMediaControls();
    }

    /**
     * Item changes are not saved here; saving happens on playback state changes.
     */
    @Override
    public boolean onPlaylistItemChanged(MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    private void savePlaybackState() {
        MediaServiceConnector connector = getPlaylistManager();
        // Does nothing without a connector or a current item, so nothing is written for an empty
        // session.
        if (connector == null) return;
        final PlaylistItem currentItem = connector.getCurrentItem();
        if (currentItem == null) return;
        
        // The stored row supplies every field this method does not refresh.
        com.renravo.relaxradio.data.PlayQueue storedItem = repository.getCurrentItem();
        // Only the item id, position and title are new; row id 0 is always used. Example: with no
        // live progress and a stored position of 42000, 42000 is written again; with neither, 0 is
        // written.
        com.renravo.relaxradio.data.PlayQueue playQueue = new com.renravo.relaxradio.data.PlayQueue(
                0,
                currentItem.getId(),
                connector.getCurrentProgress() != null ? connector.getCurrentProgress().getPosition() : storedItem != null ? storedItem.getCurrentProgressPos() : 0,
                storedItem != null ? storedItem.getRepeatMode() : 0,
                storedItem != null ? storedItem.getShuffleMode() : 0,
                storedItem != null ? storedItem.getPlayMode() : 0,
                storedItem != null ? storedItem.getPlayState() : "",
                currentItem.getTitle()
        );

        repository.setCurrentItem(playQueue);

        // An empty queue leaves the stored playlist unchanged instead of clearing it.
        if (connector.getItemCount() > 0) {
            List<QueueTrack> queueTracks = new ArrayList<>();
            for (int index = 0; index < connector.getItemCount(); index++) {
                MediaItem item = connector.getItem(index);
                // Each track's position in the connector becomes its stored order index.
                queueTracks.add(new QueueTrack(item.getTrackId(), item.getTitle(), item.getArtist(), item.getMediaUrl(), item.getArtworkUrl(), item.getThumbnailUrl(), item.getTrackItem().getDuration(), index));
            }
            // Clearing before setting makes the saved queue exactly match the connector's current
            // order.
            repository.clearPlaylist();
            repository.setPlaylist(queueTracks);       // 대기열 목록 저장
        }
    }

    /**
     * Every state change updates the stored play state; only STOPPED, PLAYING and PAUSED also save
     * the queue.
     */
    @Override
    public boolean onPlaybackStateChanged(PlaybackState state) {
        Log.d("MediaService", "onPlaybackStateChanged called():" + state);
        repository.setPlayState(state.toString());

        // States other than these three only update the play state above.
        switch (state) {
            case STOPPED:
            case PLAYING:
            case PAUSED:
                savePlaybackState();
                break;
        }
        return false;
    }

    @Override
    @NonNull
    public PlaylistHandler<MediaItem> newPlaylistHandler() {
        // Each finished image load runs updateMediaControls.
        MediaImageProvider imageProvider = new MediaImageProvider(getApplicationContext(), this::updateMediaControls);

        // The builder gets this service's class and the shared connector, which ties notification
        // actions back to this service.
        DefaultPlaylistHandler.Builder<MediaItem> builder = new DefaultPlaylistHandler.Builder<>(getApplicationContext(), getClass(), getPlaylistManager(), imageProvider);
        builder.setNotificationProvider(new DefaultPlaylistNotificationProvider(getApplicationContext()));
        return builder.build();
    }

    @NonNull
    protected MediaServiceConnector getPlaylistManager() {
        // The connector is held by `App`, so its player list outlives this service instance; that
        // is why `onDestroy` clears it.
        return App.getMediaConnector();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 네트워크가 연결된 경우에만 원격 플레이어를 추가한다.
        if (NetworkChecker.isConnected(getApplicationContext())) {
            // When connected, the remote player is added before the local one, and this service
            // receives both its connection and its media-info callbacks.
            getPlaylistManager().getMediaPlayers().add(new RemoteMediaPlayer(
                    getApplicationContext(), this, this)
            );
        }
        getPlaylistManager().getMediaPlayers().add(new AudioPlayer(getApplicationContext()));          // 한곡 반복 모드 지원하기 위해 추가

        // Registers for the item and playback-state callbacks implemented above.
        getPlaylistManager().registerPlaylistListener(this);

        // Create the repository with local data sources
        AppExecutors executors = new AppExecutors();
        // The app database singleton supplies the queue DAO for the store below.
        AppDatabase database = AppDatabase.getInstance(getApplicationContext());

        // repository is assigned last; onPlaybackStateChanged() and savePlaybackState dereference it, so they must not
        // run before this line.
        repository = PlayerRepository.getInstance(QueueRepository.getInstance(AsyncQueueStore.getInstance(executors, database.getQueueDao())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases and removes all media players
        for (MediaPlayerApi<MediaItem> player : getPlaylistManager().getMediaPlayers()) {
            // Calls release() on every registered player, then clears the list so the next onCreate
            // starts empty.
            player.release();
        }
        getPlaylistManager().getMediaPlayers().clear();
        Log.d("MediaService", "onDestroy() called");
    }
}
