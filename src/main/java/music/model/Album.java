/*
 * Gson maps one album's JSON object onto these fields, each key named by its @SerializedName,
 * while Lombok's @Data generates getters, setters, equals, hashCode and toString.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class Album {
    @Expose
    @SerializedName("id")
    private int albumId;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("track")
    private List<Track> tracks;

    @Expose
    @SerializedName("artist")
    private Artist artist;

    /**
     * Left null rather than empty when the response has no tags key, so check for null before
     * iterating.
     */
    @SerializedName("tags")
    @Expose
    private List<Tag> tags = null;

    @Expose
    @SerializedName("cover_image")
    private CoverImage coverImage;

    @Expose
    @SerializedName("theme_album_image")
    private CoverImage themeAlbumImage;

    @Expose
    @SerializedName("release_date")
    private Date releaseDate;

    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("is_theme_album")
    private Boolean isThemeAlbum;

    @Expose
    @SerializedName("ads_lock")
    private Boolean isAdsLock;

    /**
     * Being a primitive, it reads 0 when duration_secs is absent, unlike the boxed fields, which
     * stay null.
     */
    @Expose
    @SerializedName("duration_secs")
    private long duration_secs = 0;
}
