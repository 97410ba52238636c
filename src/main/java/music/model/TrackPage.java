/*
 * Gson model of one page of tracks plus the total page count, with accessors from @Data.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class TrackPage {
    /**
     * Boxed Integer, so a missing total_pages stays null rather than 0.
     */
    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    /**
     * Empty, not null, when the key is absent.
     */
    @Expose
    @SerializedName("results")
    private List<Track> tracks = new ArrayList<Track>();
}
