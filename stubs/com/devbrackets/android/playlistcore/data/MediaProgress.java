// Stands in for PlaylistCore's MediaProgress, which is not served.
package com.devbrackets.android.playlistcore.data;

/**
 * Where the current player stands in its item, in milliseconds.
 */
public class MediaProgress {
    private final long position;
    private final long duration;

    public MediaProgress(long position, long duration) {
        this.position = position;
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }
}
