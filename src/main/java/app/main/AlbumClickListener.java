/*
 * Single-method callback, so a lambda can handle album taps.
 */
package app.main;

import music.model.Album;

/**
 * Told of the album a user tapped.
 */
public interface AlbumClickListener {
    void onAlbumClick(Album album);
}
