/*
 * Room entity for the table "recent_music" that lists recently played media with a title, artwork
 * and thumbnail URLs, a creation time and a duration string. The key combines id and media_type,
 * so the same numeric id may appear once per media type. The constructor rejects a null mediaType
 * or duration.
 */
package com.renravo.relaxradio.data;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.threeten.bp.LocalDateTime;

import java.util.Objects;

/**
 * Composite key: id 5 stored under two different media_type values gives two separate rows.
 */
@Entity(tableName = "recent_music", primaryKeys = {"id", "media_type"})
public class RecentMusic {

    @NonNull
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "artwork_url")
    private String artworkUrl;

    @ColumnInfo(name = "thumbnail_image_url")
    private String thumbnailImageUrl;

    @NonNull
    @ColumnInfo(name = "media_type")
    private String mediaType;

    // Needs a Room type converter for LocalDateTime. It may be null, since the constructor does
    // not check it.
    @ColumnInfo(name = "created_at")
    private LocalDateTime createdAt;

    // Also carries Gson names, so the value reads and writes as "duration" in JSON.
    @Expose
    @SerializedName("duration")
    @NonNull
    @ColumnInfo(name = "duration")
    private String duration;

    public RecentMusic(@NonNull int id, String title, String artworkUrl, String thumbnailImageUrl,
                       @NonNull String mediaType, LocalDateTime createdAt, @NonNull String duration) {
        // Fails fast with a NullPointerException carrying these messages instead of storing null
        // in a non-null column.
        Objects.requireNonNull(mediaType, "mediaType is marked non-null but is null");
        Objects.requireNonNull(duration, "duration is marked non-null but is null");
        this.id = id;
        this.title = title;
        this.artworkUrl = artworkUrl;
        this.thumbnailImageUrl = thumbnailImageUrl;
        this.mediaType = mediaType;
        this.createdAt = createdAt;
        this.duration = duration;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    @NonNull
    public String getDuration() {
        return duration;
    }

    @NonNull
    public int getId() {
        return id;
    }

    @NonNull
    public String getMediaType() {
        return mediaType;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public String getTitle() {
        return title;
    }
}
