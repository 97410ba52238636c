/*
 * Gson model of one transcoded file, holding only its url.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Transcode {
    @Expose
    @SerializedName("url")
    private String url;
}
