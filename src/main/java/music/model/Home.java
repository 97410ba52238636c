/*
 * Carries home-screen recommendations: theme albums and tags, each list with its own title string,
 * plus a separate list of display tags, with field names matching the JSON keys exactly.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Home {
    @Expose
    @SerializedName("recommend_theme_albums_title")
    private String recommend_theme_albums_title;

    @Expose
    @SerializedName("recommend_theme_albums")
    private List<Album> recommend_theme_albums;

    @Expose
    @SerializedName("recommend_tags_title")
    private String recommend_tags_title;

    @Expose
    @SerializedName("recommend_tags")
    private List<Tag> recommend_tags;

    /**
     * Filled from its own key, independent of recommend_tags; no field here has an initializer, so
     * any absent key leaves null.
     */
    @Expose
    @SerializedName("display_tags")
    private List<Tag> display_tags;

}
