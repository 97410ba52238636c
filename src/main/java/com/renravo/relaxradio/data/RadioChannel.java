/*
 * Gson model of a radio channel, filled by reflection from the JSON keys title, channel_type, tag,
 * stream_url and cover_image; it has only getters. Lombok generates equals, hashCode and toString
 * over all fields, so two channels with the same values compare equal. TrackData turns one channel
 * into a single playable item.
 */
package com.renravo.relaxradio.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import music.model.CoverImage;

import java.util.ArrayList;

import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode @ToString
public class RadioChannel {

    @SerializedName("title")
    private String title;

    @SerializedName("channel_type")
    private String channelType;

    /**
     * The JSON key is the singular "tag", and it holds a list of integers.
     */
    @SerializedName("tag")
    private ArrayList<Integer> tags;

    @SerializedName("stream_url")
    private String streamUrl;

    @Expose
    @SerializedName("cover_image")
    private CoverImage coverImage;

    public String getChannelType() {
        return channelType;
    }

    public CoverImage getCoverImage() {
        return coverImage;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public ArrayList<Integer> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

}
