// Stands in for PlaylistCore's PlaybackState, which is not served.
package com.devbrackets.android.playlistcore.data;

/**
 * This stub has no RETRIEVING or SEEKING states, which PlaylistCore's enum has.
 */
public enum PlaybackState {
    PREPARING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
