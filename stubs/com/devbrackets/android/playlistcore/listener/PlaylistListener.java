// Stands in for PlaylistCore's PlaylistListener, which is not served.
package com.devbrackets.android.playlistcore.listener;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.data.PlaybackState;

/**
 * Hears the playlist move to another item and the playback state change. Returning true marks
 * the event as handled, so listeners registered later do not hear it.
 */
public interface PlaylistListener<I extends PlaylistItem> {
    boolean onPlaylistItemChanged(I currentItem, boolean hasNext, boolean hasPrevious);

    boolean onPlaybackStateChanged(PlaybackState playbackState);
}
