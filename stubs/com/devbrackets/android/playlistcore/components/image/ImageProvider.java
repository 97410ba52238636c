// Stands in for PlaylistCore's ImageProvider (r0.a_2 in the first commit), which is not served.
// The method names are the first commit's.
package com.devbrackets.android.playlistcore.components.image;

import android.graphics.Bitmap;

import com.devbrackets.android.playlistcore.api.PlaylistItem;

/**
 * Supplies the images of the playback notification and the media session.
 */
public interface ImageProvider<I extends PlaylistItem> {
    /**
     * Starts loading the images of the item the playlist moved to.
     */
    void a(I item);

    /**
     * The large notification image, or null for none.
     */
    Bitmap b();

    /**
     * The drawable resource of the small notification icon.
     */
    int c();

    /**
     * The artwork the media session shows, or null for none.
     */
    Bitmap d();
}
