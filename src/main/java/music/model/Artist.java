/*
 * Gson fills an artist's numeric id and display name from the artist_id and artist_name keys;
 * Album embeds it under artist.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Artist {
    @Expose
    @SerializedName("artist_id")
    private Integer artistId;

    @Expose
    @SerializedName("artist_name")
    private String artistName;
}
