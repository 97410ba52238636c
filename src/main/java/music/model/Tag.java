/*
 * Describes a tag with a base name and en, cn and jp name variants, a track count, display colours
 * and a background image URL.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Tag {
    /**
     * Primitive int, so a missing tag_id reads as 0; the same holds for track_count below.
     */
    @Expose
    @SerializedName("tag_id")
    private int tagId;

    @Expose
    @SerializedName("tag_name")
    private String tagName;

    @Expose
    @SerializedName("tag_name_en")
    private String tagNameEn;

    @Expose
    @SerializedName("tag_name_cn")
    private String tagNameCn;

    @Expose
    @SerializedName("tag_name_jp")
    private String tagNameJp;

    @Expose
    @SerializedName("track_count")
    private int trackCount;

    @Expose
    @SerializedName("background_image_url")
    private String backgroundImageurl;

    @Expose
    @SerializedName("text_color")
    private String textColor;

    @Expose
    @SerializedName("background_color")
    private String backgroundColor;
}
