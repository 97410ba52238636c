/*
 * Room entity for one row of the favorites table. It holds a track id plus its title, image and
 * thumbnail URLs and duration.
 */
package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A track the user marked as favorite. One row per track.
 */
@Entity(tableName = "favorites")
public class Favorite {

    /**
     * Primary key, so the table holds at most one row per track.
     */
    @PrimaryKey
    @ColumnInfo(name = "track_id")
    private int trackId;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "image_url")
    private String imageUrl;

    @ColumnInfo(name = "thumbnail_url")
    private String thumbnailUrl;

    @ColumnInfo(name = "duration")
    private String duration;

    /**
     * Room builds rows through this constructor, since the fields are private and have no setters;
     * the parameter names match the fields.
     */
    public Favorite(int trackId, String title, String imageUrl, String thumbnailUrl, String duration) {
        this.trackId = trackId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.duration = duration;
    }

    public String getDuration() {
        return duration;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getTrackId() {
        return trackId;
    }
}
