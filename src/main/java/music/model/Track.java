/*
 * Gson model of one track as the backend sends it, with each field marked @Expose for Gson
 * builders that honor that annotation.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

import lombok.Data;

@Data
public class Track {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("title")
    private String title;

    /**
     * Display text such as "01:30", not a number of seconds.
     */
    @Expose
    @SerializedName("duration")
    private String duration;

    @Expose
    @SerializedName("cover_image")
    private CoverImage coverImage;

    @Expose
    @SerializedName("artist")
    private Artist artist;

    /**
     * Null when the key is absent; the playable file is the first of its transcode files.
     */
    @Expose
    @SerializedName("transcodes")
    private Audio transcodes;

    /**
     * Gson decodes this from the JSON text, and the API test compares it with a Date parsed for
     * the expected day.
     */
    @Expose
    @SerializedName("release_date")
    private Date releaseDate;
}
