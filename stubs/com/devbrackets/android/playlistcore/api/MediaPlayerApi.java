// Stands in for PlaylistCore's MediaPlayerApi, which is not served.
package com.devbrackets.android.playlistcore.api;

/**
 * A player the playlist handler can hand an item to. The handler asks each registered player in
 * turn whether it handles the item and plays it on the first that does.
 */
public interface MediaPlayerApi<I extends PlaylistItem> {
    /**
     * The state of a player that plays on another device.
     */
    enum RemoteConnectionState {
        NOT_CONNECTED,
        CONNECTING,
        CONNECTED
    }

    /**
     * What a player reports back to the handler while it plays an item.
     */
    interface MediaStatusListener<I extends PlaylistItem> {
        void onPrepared(MediaPlayerApi<I> mediaPlayer);

        void onCompletion(MediaPlayerApi<I> mediaPlayer);

        void onError(MediaPlayerApi<I> mediaPlayer);
    }

    boolean handlesItem(I item);

    /**
     * Starts loading the item; the player reports onPrepared once it can play.
     */
    void playItem(I item);

    void play();

    void pause();

    void stop();

    void seekTo(long milliseconds);

    /**
     * Both values run from 0 (silent) to 1 (full).
     */
    void setVolume(float left, float right);

    long getCurrentPosition();

    long getDuration();

    void setMediaStatusListener(MediaStatusListener<I> listener);

    void release();
}
