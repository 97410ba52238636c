/*
 * A MediaPlayerApi for cast playback whose methods all do nothing. It ignores the context and
 * listeners it is given, and it reports a position and duration of 0.
 */
package app.remote;

import android.content.Context;

import androidx.annotation.NonNull;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.renravo.relaxradio.data.MediaItem;

/**
 * The cast player. It would take items while a cast device is connected; none is ever found, so
 * it stays unconnected, takes no item, and its listeners hear nothing.
 */
public class RemoteMediaPlayer implements MediaPlayerApi<MediaItem> {

    /**
     * The arguments are accepted and ignored, so neither listener is ever called.
     */
    public RemoteMediaPlayer(@NonNull Context context, @NonNull OnConnectionChangeListener connectionChangeListener,
                             @NonNull OnMediaInfoChangeListener mediaInfoChangeListener) {
    }

    @Override
    public boolean handlesItem(MediaItem item) {
        // Returns false for every item, so code that chooses a player through handlesItem never
        // hands an item to this one.
        return false;
    }

    @Override
    public void playItem(MediaItem item) {
    }

    @Override
    public void play() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void seekTo(long milliseconds) {
    }

    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public long getCurrentPosition() {
        // Always 0, as is getDuration, since nothing is loaded.
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void setMediaStatusListener(MediaStatusListener<MediaItem> listener) {
    }

    @Override
    public void release() {
    }

    /**
     * Called with the player and its new connection state.
     */
    public interface OnConnectionChangeListener {
        void onConnectionChange(@NonNull RemoteMediaPlayer mediaPlayer, @NonNull RemoteConnectionState state);
    }

    /**
     * Called with the player whose media info changed.
     */
    public interface OnMediaInfoChangeListener {
        void onMediaInfoChange(@NonNull RemoteMediaPlayer mediaPlayer);
    }
}
