package app.main;

import music.model.Album;

/**
 * Single-method callback handed an Album; implementers decide how to use it.
 */
public interface AdLoadListener {
    void onAdLoaded(Album album);
}
