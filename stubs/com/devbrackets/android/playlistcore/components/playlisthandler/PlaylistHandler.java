// Stands in for PlaylistCore's PlaylistHandler, which is not served.
package com.devbrackets.android.playlistcore.components.playlisthandler;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

/**
 * Plays the playlist manager's current item on one of its players for the playlist service.
 */
public interface PlaylistHandler<I extends PlaylistItem> {
    void setup(BasePlaylistService<I, ?> service);

    void tearDown();

    /**
     * Plays the current item from position (milliseconds), paused or not.
     */
    void startItemPlayback(long position, boolean startPaused);

    void togglePlayPause();

    void next();

    void previous();

    /**
     * Brings the notification and the media session up to date with the item, its images and the
     * playback state.
     */
    void updateMediaControls();

    /**
     * Moves the current item to the player that should play it now that a remote player has
     * connected or disconnected.
     */
    void onRemoteMediaPlayerConnectionChange(MediaPlayerApi<I> mediaPlayer, MediaPlayerApi.RemoteConnectionState state);
}
