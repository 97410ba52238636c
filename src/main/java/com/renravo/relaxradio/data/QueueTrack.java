/*
 * Room entity for the table "queue_tracks" that holds one queued track per row. Each row has an
 * id, title, artist, media and artwork URLs, duration text, a sort number and a creation time.
 * Every field comes in through the constructor except createdAt, which starts at construction time
 * and is set by Room through setCreatedAt when a row is read. TrackData.addQueueTracks turns these
 * rows into playable track items.
 */
package com.renravo.relaxradio.data;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.threeten.bp.LocalDateTime;

@Entity(tableName = "queue_tracks")
public class QueueTrack {

    @PrimaryKey
    private int id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "artist_name")
    private String artistName;

    @ColumnInfo(name = "media_url")
    private String mediaUrl;

    @ColumnInfo(name = "artwork_url")
    private String artworkUrl;

    @ColumnInfo(name = "artwork_thumb_url")
    private String artworkThumbUrl;

    /**
     * Kept as text and copied unchanged into TrackItem's duration.
     */
    @ColumnInfo(name = "duration")
    private String duration;

    /**
     * Defaults to the moment of construction. Storing a LocalDateTime column requires a Room type
     * converter, because Room has no built-in mapping for this type.
     */
    @ColumnInfo(name = "created_at")
    private LocalDateTime createdAt = LocalDateTime.now();

    @ColumnInfo(name = "sort")
    private int sort = 0;


    public QueueTrack(int id, String title, String artistName, String mediaUrl, String artworkUrl,
                      String artworkThumbUrl, String duration, int sort){
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.mediaUrl = mediaUrl;
        this.artworkUrl = artworkUrl;
        this.artworkThumbUrl = artworkThumbUrl;
        this.duration = duration;
        this.sort = sort;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getArtworkThumbUrl() {
        return artworkThumbUrl;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public String getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getSort() {
        return sort;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The only setter. Room uses it because createdAt is not a constructor parameter, so a loaded
     * row replaces the default time.
     */
    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
