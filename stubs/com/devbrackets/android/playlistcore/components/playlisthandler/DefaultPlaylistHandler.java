// Stands in for PlaylistCore's DefaultPlaylistHandler, which is not served.
package com.devbrackets.android.playlistcore.components.playlisthandler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.devbrackets.android.playlistcore.components.notification.DefaultPlaylistNotificationProvider;
import com.devbrackets.android.playlistcore.data.MediaProgress;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

/**
 * Plays the manager's current item on the first of its players that handles it, reports the item
 * change, the playback states and a progress tick every second to the manager, moves on to the
 * next item when one ends (and stops the service after the last), and keeps the notification and
 * the media session up to date.
 */
public class DefaultPlaylistHandler<I extends PlaylistItem> implements PlaylistHandler<I>, MediaPlayerApi.MediaStatusListener<I> {
    private static final int NOTIFICATION_ID = 2;
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final Context context;
    private final Class<? extends Service> serviceClass;
    private final ListPlaylistManager<I> playlistManager;
    private final ImageProvider<I> imageProvider;
    private final DefaultPlaylistNotificationProvider notificationProvider;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = this::updateProgress;

    private BasePlaylistService<I, ?> service;
    private MediaSessionCompat mediaSession;
    private MediaPlayerApi<I> currentMediaPlayer;
    private I currentItem;
    private long seekPosition;
    private boolean startPaused;

    private DefaultPlaylistHandler(Builder<I> builder) {
        context = builder.context;
        serviceClass = builder.serviceClass;
        playlistManager = builder.playlistManager;
        imageProvider = builder.imageProvider;
        notificationProvider = builder.notificationProvider;
    }

    @Override
    public void setup(BasePlaylistService<I, ?> service) {
        this.service = service;
        mediaSession = new MediaSessionCompat(context, "DefaultPlaylistHandler");
        mediaSession.setActive(true);
    }

    @Override
    public void tearDown() {
        if (currentMediaPlayer != null) {
            currentMediaPlayer.stop();
        }
        setPlaybackState(PlaybackState.STOPPED);
        currentMediaPlayer = null;
        currentItem = null;
        mediaSession.release();
    }

    @Override
    public void startItemPlayback(long position, boolean startPaused) {
        if (currentMediaPlayer != null) {
            currentMediaPlayer.stop();
            currentMediaPlayer = null;
        }

        currentItem = playlistManager.getCurrentItem();
        playlistManager.onPlaylistItemChanged(currentItem, playlistManager.isNextAvailable(),
                playlistManager.isPreviousAvailable());
        if (currentItem == null) {
            stop();
            return;
        }

        imageProvider.updateImages(currentItem);
        for (MediaPlayerApi<I> mediaPlayer : playlistManager.getMediaPlayers()) {
            if (mediaPlayer.handlesItem(currentItem)) {
                currentMediaPlayer = mediaPlayer;
                break;
            }
        }
        if (currentMediaPlayer == null) {
            setPlaybackState(PlaybackState.ERROR);
            return;
        }

        seekPosition = position;
        this.startPaused = startPaused;
        currentMediaPlayer.setMediaStatusListener(this);
        setPlaybackState(PlaybackState.PREPARING);
        currentMediaPlayer.playItem(currentItem);
    }

    /**
     * A toggle while the item is still preparing flips whether it starts paused; after a stop or
     * an error it plays the current item again from the start.
     */
    @Override
    public void togglePlayPause() {
        switch (playlistManager.getCurrentPlaybackState()) {
            case PLAYING:
                currentMediaPlayer.pause();
                setPlaybackState(PlaybackState.PAUSED);
                break;
            case PAUSED:
                currentMediaPlayer.play();
                setPlaybackState(PlaybackState.PLAYING);
                break;
            case PREPARING:
                startPaused = !startPaused;
                break;
            default:
                startItemPlayback(0, false);
        }
    }

    /**
     * Next and previous keep a paused playlist paused, and do nothing at the end of the list.
     */
    @Override
    public void next() {
        if (!playlistManager.isNextAvailable()) {
            return;
        }
        playlistManager.setCurrentPosition(playlistManager.getCurrentPosition() + 1);
        startItemPlayback(0, playlistManager.getCurrentPlaybackState() == PlaybackState.PAUSED);
    }

    @Override
    public void previous() {
        if (!playlistManager.isPreviousAvailable()) {
            return;
        }
        playlistManager.setCurrentPosition(playlistManager.getCurrentPosition() - 1);
        startItemPlayback(0, playlistManager.getCurrentPlaybackState() == PlaybackState.PAUSED);
    }

    /**
     * The service stays in the foreground while an item prepares or plays; when paused the
     * notification stays, and a stop removes it.
     */
    @Override
    public void updateMediaControls() {
        if (currentItem == null) {
            return;
        }

        PlaybackState state = playlistManager.getCurrentPlaybackState();
        if (state == PlaybackState.STOPPED) {
            service.stopForeground(true);
            return;
        }

        mediaSession.setMetadata(new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, currentItem.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, currentItem.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, currentItem.getArtist())
                .putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, imageProvider.getRemoteViewArtwork())
                .build());
        Notification notification = notificationProvider.buildNotification(currentItem,
                state == PlaybackState.PLAYING, imageProvider, mediaSession, serviceClass);
        if (state == PlaybackState.PLAYING || state == PlaybackState.PREPARING) {
            service.startForeground(NOTIFICATION_ID, notification);
        } else {
            service.stopForeground(false);
            context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Plays the current item on again, from where it is, on whichever player handles it now.
     */
    @Override
    public void onRemoteMediaPlayerConnectionChange(MediaPlayerApi<I> mediaPlayer, MediaPlayerApi.RemoteConnectionState state) {
        if (currentMediaPlayer == null || state == MediaPlayerApi.RemoteConnectionState.CONNECTING) {
            return;
        }
        startItemPlayback(currentMediaPlayer.getCurrentPosition(),
                playlistManager.getCurrentPlaybackState() != PlaybackState.PLAYING);
    }

    @Override
    public void onPrepared(MediaPlayerApi<I> mediaPlayer) {
        if (seekPosition > 0) {
            mediaPlayer.seekTo(seekPosition);
        }
        if (startPaused) {
            setPlaybackState(PlaybackState.PAUSED);
        } else {
            mediaPlayer.play();
            setPlaybackState(PlaybackState.PLAYING);
        }
    }

    @Override
    public void onCompletion(MediaPlayerApi<I> mediaPlayer) {
        if (playlistManager.isNextAvailable()) {
            next();
        } else {
            stop();
        }
    }

    @Override
    public void onError(MediaPlayerApi<I> mediaPlayer) {
        setPlaybackState(PlaybackState.ERROR);
    }

    private void stop() {
        if (currentMediaPlayer != null) {
            currentMediaPlayer.stop();
        }
        setPlaybackState(PlaybackState.STOPPED);
        service.stopSelf();
    }

    /**
     * Progress ticks run while the state is PLAYING.
     */
    private void setPlaybackState(PlaybackState state) {
        progressHandler.removeCallbacks(progressTick);
        playlistManager.onPlaybackStateChanged(state);
        if (state == PlaybackState.PLAYING) {
            progressHandler.post(progressTick);
        }
        updateMediaControls();
    }

    private void updateProgress() {
        playlistManager.onProgressUpdated(new MediaProgress(currentMediaPlayer.getCurrentPosition(),
                currentMediaPlayer.getDuration()));
        progressHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    /**
     * Collects what the handler works with: the service class (for the notification's buttons),
     * the playlist manager, the image provider and the notification provider.
     */
    public static class Builder<I extends PlaylistItem> {
        private final Context context;
        private final Class<? extends Service> serviceClass;
        private final ListPlaylistManager<I> playlistManager;
        private final ImageProvider<I> imageProvider;
        /**
         * Stays null unless setNotificationProvider is called, because this stub supplies no
         * default, whereas PlaylistCore's builder falls back to a
         * DefaultPlaylistNotificationProvider.
         */
        private DefaultPlaylistNotificationProvider notificationProvider;

        public Builder(Context context, Class<? extends Service> serviceClass,
                       ListPlaylistManager<I> playlistManager, ImageProvider<I> imageProvider) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.playlistManager = playlistManager;
            this.imageProvider = imageProvider;
        }

        public Builder<I> setNotificationProvider(DefaultPlaylistNotificationProvider notificationProvider) {
            this.notificationProvider = notificationProvider;
            return this;
        }

        public DefaultPlaylistHandler<I> build() {
            return new DefaultPlaylistHandler<>(this);
        }
    }
}
