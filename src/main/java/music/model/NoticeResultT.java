/*
 * Pages notices the same way AlbumResultT pages albums: a results list alongside total_pages and
 * total_count.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class NoticeResultT {
    @Expose
    @SerializedName("total_pages")
    private Integer totalPages;

    /**
     * Empty by default, so a missing results key gives no notices rather than null.
     */
    @Expose
    @SerializedName("results")
    private List<Notice> notices = new ArrayList<Notice>();

    @Expose
    @SerializedName("total_count")
    private Integer totalCount;
}
