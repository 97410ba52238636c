// Stands in for PlaylistCore's PlaylistItem (com.devbrackets.android.playlistcore.api), which is
// not served.
package com.devbrackets.android.playlistcore.api;

/**
 * One entry of a playlist, as the players, the notification and the media session read it.
 */
public interface PlaylistItem {
    /**
     * This stub has no media type, media URL, downloaded media URI or image URLs, which
     * PlaylistCore's PlaylistItem has.
     */
    long getId();

    String getTitle();

    String getAlbum();

    String getArtist();

    /**
     * True when the media is on the device, so a player plays its local URI instead of streaming.
     */
    boolean getDownloaded();
}
