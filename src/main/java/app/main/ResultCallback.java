package app.main;

import music.model.Track;

/**
 * Single-method callback that hands one Track back to the caller.
 */
public interface ResultCallback {
    void onResult(Track data);
}
