/*
 * Pairs an image path with a thumbnail URL; Album uses this type for both cover_image and
 * theme_album_image.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class CoverImage {
    @Expose
    @SerializedName("image_path")
    private String imagePath;

    @Expose
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
}
