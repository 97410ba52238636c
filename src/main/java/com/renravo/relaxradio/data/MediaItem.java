/*
 * Adapts a TrackData.TrackItem to playlistcore's PlaylistItem so the playlist manager can handle
 * it. Each getter forwards to the wrapped item, plus a few fixed answers: every item is audio and
 * none is marked downloaded.
 */
package com.renravo.relaxradio.data;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.manager.ListPlaylistManager;

import music.model.Album;

public class MediaItem implements PlaylistItem {

    private TrackData.TrackItem trackItem;

    public MediaItem(TrackData.TrackItem trackItem) {
        this.trackItem = trackItem;
    }

    @Override
    public String getAlbum() {
        // Never null, because TrackItem returns "" when no album name is set.
        return trackItem.getAlbumName();
    }

    /**
     * Album length in milliseconds, or 0 when the item was built without an album.
     */
    public long getAlbumDuration(){
        return trackItem.getTotalDuration();
    }

    public Album getAlbumItem() {
        return trackItem.getAlbum();
    }

    @Override
    public String getArtist() {
        return trackItem.getArtistName();
    }

    public String getArtworkUrl() {
        return trackItem.getArtworkUrl();
    }

    @Override
    public long getId() {
        return trackItem.getTrackId();
    }

    /**
     * True only for items built from a Track with a non-null Album.
     */
    public boolean getIsAlbum(){
        return trackItem.getAlbum()!=null;
    }

    public String getMediaUrl() {
        return trackItem.getMediaUrl();
    }

    public String getThumbnailUrl() {
        return trackItem.getThumbnailUrl();
    }

    @Override
    public String getTitle() {
        return trackItem.getTitle();
    }

    public int getTrackId() {
        return trackItem.getTrackId();
    }

    public TrackData.TrackItem getTrackItem(){
        return trackItem;
    }

    public int getMediaType() {
        return ListPlaylistManager.AUDIO;
    }

    @Override
    public boolean getDownloaded() {
        return false;
    }

    /**
     * Together with getDownloaded returning false, this means no local file is ever reported for
     * an item.
     */
    public String getDownloadedMediaUri() {
        return null;
    }
}
