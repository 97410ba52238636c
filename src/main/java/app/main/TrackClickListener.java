/*
 * Single-method callback, so a lambda or method reference can receive tapped tracks.
 */
package app.main;

import music.model.Track;

/**
 * Told of the track a user tapped.
 */
public interface TrackClickListener {
    void onTrackClick(Track track);
}
