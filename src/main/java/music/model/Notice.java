/*
 * Holds one notice's title, body text and date; the date stays a plain string, so Gson does no
 * date parsing on it.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Notice {
    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("contents")
    private String contents;

    @Expose
    @SerializedName("notice_date")
    private String noticeDate;
}
