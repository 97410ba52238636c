/*
 * Wraps a SimpleExoPlayer as a MediaPlayerApi for audio items. playItem loads and prepares an
 * item's URL, and ExoPlayer's state changes are turned into prepared, completion and error calls
 * on the one status listener. The prepared flag links the two: playItem clears it, and the first
 * ready state after that sets it. Transport calls go straight to ExoPlayer.
 */
package app.repeat;

import android.content.Context;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.util.Util;
import com.renravo.relaxradio.data.MediaItem;

/**
 * The local audio player: streams an item's media URL on ExoPlayer through the data source
 * factory the application registers, and can repeat the current item.
 */
public class AudioPlayer implements MediaPlayerApi<MediaItem>, Player.Listener {
    /**
     * Created in the constructor and never replaced; release frees it.
     */
    private final SimpleExoPlayer player;
    private final ProgressiveMediaSource.Factory mediaSourceFactory;
    private MediaStatusListener<MediaItem> statusListener;
    /**
     * Whether onPrepared has been sent for the current item; it stops buffering from sending it
     * again.
     */
    private boolean prepared;

    public AudioPlayer(Context context) {
        player = new SimpleExoPlayer.Builder(context).build();
        player.addListener(this);
        // Media sources use the data source factory from ExoMedia, with a user agent built from
        // the app's package name.
        mediaSourceFactory = new ProgressiveMediaSource.Factory(ExoMedia.Data.dataSourceFactoryProvider
                .provide(Util.getUserAgent(context, context.getPackageName()), null));
    }

    /**
     * 0 plays each item once, 1 repeats the current item (ExoPlayer's REPEAT_MODE_OFF and
     * REPEAT_MODE_ONE), so a repeated item never completes.
     */
    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    @Override
    public boolean handlesItem(MediaItem item) {
        // Only items of the AUDIO media type are taken.
        return item.getMediaType() == ListPlaylistManager.AUDIO;
    }

    @Override
    public void playItem(MediaItem item) {
        // Cleared before the new source is set, so the next ready state reports the new item as
        // prepared.
        prepared = false;
        // Written out in full because the app has its own MediaItem type; the app item gives only
        // its URL.
        player.setMediaSource(mediaSourceFactory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(item.getMediaUrl())));
        player.prepare();
    }

    @Override
    public void play() {
        player.play();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void seekTo(long milliseconds) {
        player.seekTo(milliseconds);
    }

    /**
     * ExoPlayer has one volume for both channels, so it gets their average.
     */
    @Override
    public void setVolume(float left, float right) {
        // For example, left 1.0 and right 0.5 give a volume of 0.75.
        player.setVolume((left + right) / 2);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setMediaStatusListener(MediaStatusListener<MediaItem> listener) {
        statusListener = listener;
    }

    @Override
    public void release() {
        player.release();
    }

    /**
     * The first time the item is ready counts as prepared; later buffering does not.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        // With no listener the event is dropped and prepared is left unset, so a ready state after
        // a listener is set still sends onPrepared.
        if (statusListener == null) return;
        if (state == Player.STATE_READY && !prepared) {
            prepared = true;
            statusListener.onPrepared(this);
        } else if (state == Player.STATE_ENDED) {
            // Sent on every ended state, whether or not the item was reported as prepared.
            statusListener.onCompletion(this);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every player error is passed on without its details.
        if (statusListener != null) statusListener.onError(this);
    }
}
