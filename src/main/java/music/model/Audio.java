/*
 * Describes an audio file by its transcoded file name and a list of Transcode entries read from
 * transcode_file.
 */
package music.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class Audio {
    @Expose
    @SerializedName("transcoded_filename")
    private String transcodedFilename;

    /**
     * Stays null when transcode_file is missing from the JSON.
     */
    @Expose
    @SerializedName("transcode_file")
    private List<Transcode> transcodeFile = null;
}
