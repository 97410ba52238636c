// Stands in for PlaylistCore's ImageProvider, which is not served.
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
    void updateImages(I item);

    /**
     * The large notification image, or null for none.
     */
    Bitmap getLargeNotificationImage();

    /**
     * The drawable resource of the small notification icon.
     */
    int getNotificationIconRes();

    /**
     * The artwork the media session shows, or null for none.
     */
    Bitmap getRemoteViewArtwork();
}
