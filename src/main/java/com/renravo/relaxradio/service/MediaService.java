package com.renravo.relaxradio.service;

import android.util.Log;

import androidx.annotation.NonNull;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.source.local.AppDatabase;

import app.data.QueueDataSource;
import app.data.dao.AsyncQueueStore;
import app.main.MediaServiceConnector;
import app.main.PlayerRepository;
import app.media.PlaylistHandlerComponent;
import app.remote.RemoteMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.core.AppExecutors;
import app.core.NetworkChecker;

import app.repeat.RepeatableItem;

import w0.c_2;

/**
 * Persists the current item and queue on stop, play and pause, and registers the remote and repeat
 * players on creation.
 */
public class MediaService extends y0.a_2<MediaItem, MediaServiceConnector> implements RemoteMediaPlayer.OnConnectionChangeListener, RemoteMediaPlayer.OnMediaInfoChangeListener, c_2<MediaItem> {
    private PlayerRepository repository;

    private void stopPlayback() {
        g().B();
    }

    @Override
    public void onConnectionChange(@NonNull RemoteMediaPlayer audioFocusApi, @NonNull com.devbrackets.android.playlistcore.api.a_2.a_3 focusChange) {
        g().m(audioFocusApi, focusChange);
    }

    @Override
    public void onMediaInfoChange(@NonNull RemoteMediaPlayer audioFocusApi) {
        g().B();
    }

    @Override
    public boolean f(MediaItem currentItem, boolean hasNext, boolean hasPrevious) {
        return false;
    }

    /**
     * Does nothing without a connector or a current item. Fields not read from the live player are
     * carried over from the stored row, or default to 0 and "" when there is none.
     */
    private void savePlaybackState() {
        MediaServiceConnector mediaPlayerApi = l();
        if (mediaPlayerApi == null) return;
        final PlaylistItem currentItem = mediaPlayerApi.e();
        if (currentItem == null) return;
        
        com.renravo.relaxradio.data.PlayQueue dbCurrentItem = repository.getCurrentItem();
        // Progress comes from the live player when present, else the stored row, else 0.
        com.renravo.relaxradio.data.PlayQueue playQueue = new com.renravo.relaxradio.data.PlayQueue(
                0,
                currentItem.getId(),
                mediaPlayerApi.j() != null ? mediaPlayerApi.j().c() : dbCurrentItem != null ? dbCurrentItem.getCurrentProgressPos() : 0,
                dbCurrentItem != null ? dbCurrentItem.getRepeatMode() : 0,
                dbCurrentItem != null ? dbCurrentItem.getShuffleMode() : 0,
                dbCurrentItem != null ? dbCurrentItem.getPlayMode() : 0,
                dbCurrentItem != null ? dbCurrentItem.getPlayState() : "",
                currentItem.getTitle()
        );

        repository.setCurrentItem(playQueue);

        // An empty queue leaves the stored playlist as it is rather than clearing it.
        if (mediaPlayerApi.m() > 0) {
            List<QueueTrack> dbPlayQueues = new ArrayList<>();
            for (int index = 0; index < mediaPlayerApi.m(); index++) {
                MediaItem item = mediaPlayerApi.l(index);
                // The loop index is stored as each track's position so the order can be rebuilt.
                dbPlayQueues.add(new QueueTrack(item.getTrackId(), item.getTitle(), item.getArtist(), item.getMediaUrl(), item.getArtworkUrl(), item.getThumbnailUrl(), item.getTrackItem().getDuration(), index));
            }
            repository.stopPlayback();
            repository.setPlaylist(dbPlayQueues);       // 대기열 목록 저장
        }
    }

    /**
     * Every state change updates the stored title text; only STOPPED, PLAYING and PAUSED also save
     * the queue.
     */
    @Override
    public boolean c(PlaybackState state) {
        Log.d("MediaService", "onPlaybackStateChanged called():" + state);
        repository.setPlayerTitle(state.toString());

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
    public v0.c_2<MediaItem> j() {
        // Each finished image load runs stopPlayback, which calls g().B().
        MediaImageProvider imageProvider = new MediaImageProvider(getApplicationContext(), this::stopPlayback);

        v0.a_2.a_3 builder = new v0.a_2.a_3<>(getApplicationContext(), getClass(), l(), imageProvider);
        builder.b(new PlaylistHandlerComponent(getApplicationContext()));
        return builder.a();
    }

    @NonNull
    protected MediaServiceConnector l() {
        return App.getDataManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 네트워크가 연결된 경우에만 원격 플레이어를 추가한다.
        if (NetworkChecker.isConnected(getApplicationContext())) {
            // The remote player is added only if the network is up at creation time. Nothing in
            // this class adds it later.
            l().n().add(new RemoteMediaPlayer(
                    getApplicationContext(), this, this)
            );
        }
        l().n().add(new RepeatableItem(getApplicationContext()));          // 한곡 반복 모드 지원하기 위해 추가

        l().z(this);

        // Create the repository with local data sources
        AppExecutors executors = new AppExecutors();
        AppDatabase database = AppDatabase.getInstance(getApplicationContext());

        // repository is assigned last; c() and savePlaybackState dereference it, so they must not
        // run before this line.
        repository = PlayerRepository.getInstance(QueueDataSource.getInstance(AsyncQueueStore.getInstance(executors, database.getRecentMusicDao())));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases and removes all media players
        for (com.devbrackets.android.playlistcore.api.a_2<MediaItem> AudioFocusApi : l().n()) {
            // Calls a() on every registered player, then clears the list so the next onCreate
            // starts empty.
            AudioFocusApi.a();
        }
        l().n().clear();
        Log.d("MediaService", "onDestroy() called");
    }
}
