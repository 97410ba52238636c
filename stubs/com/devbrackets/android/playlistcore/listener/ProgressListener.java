// Stands in for PlaylistCore's ProgressListener, which is not served.
package com.devbrackets.android.playlistcore.listener;

import com.devbrackets.android.playlistcore.data.MediaProgress;

/**
 * Hears the progress of the current item about once a second while it plays. Returning true
 * marks the tick as handled, so listeners registered later do not hear it.
 */
public interface ProgressListener {
    boolean onProgressUpdated(MediaProgress mediaProgress);
}
