// Stands in for PlaylistCore's PlaybackState (com.devbrackets.android.playlistcore.data.c_2 in the
// first commit), which is not served.
package com.devbrackets.android.playlistcore.data;

public enum PlaybackState {
    PREPARING,
    PLAYING,
    PAUSED,
    STOPPED,
    ERROR
}
