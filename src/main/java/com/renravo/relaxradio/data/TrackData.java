/*
 * Holds a list of TrackItem entries, the playable unit built from album tracks, plain track lists,
 * saved queue rows or a radio channel. setAlbumData and the List<Track> constructor keep only
 * tracks that have at least one transcode file, and they take the first file's URL. addQueueTracks
 * copies stored queue rows, and the RadioChannel constructor builds a single stream item.
 * TrackItem fills its album fields only when built from a Track with an Album. Other items have a
 * null album, an empty album name and a total duration of 0.
 */
package com.renravo.relaxradio.data;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import music.model.Album;
import music.model.Track;

import java.util.LinkedList;
import java.util.List;

public class TrackData {

    /**
     * Plain values that describe one playable track; MediaItem wraps it for the playlist.
     */
    public static class TrackItem {

        @NonNull
        private String title;
        @NonNull
        private String mediaUrl;
        @NonNull
        private int trackId;
        @Nullable
        private String duration;
        @Nullable
        Album album;
        @Nullable
        private String artistName;
        @Nullable
        private String albumName;
        /**
         * Primitive, so it is 0 rather than null when no album supplied it; when set, it is in
         * milliseconds.
         */
        @Nullable
        private long totalDuration;
        @Nullable
        private String artworkUrl;
        @Nullable
        private String thumbnailUrl;

        /**
         * Leaves album, albumName and totalDuration unset, so getAlbum gives null, getAlbumName
         * gives "" and getTotalDuration gives 0.
         */
        public TrackItem(@NonNull String title, @NonNull String mediaUrl,
                         @Nullable String artworkUrl, @Nullable String artistName,
                         @NonNull int trackId, @Nullable String thumbnailUrl,
                         @Nullable String duration) {
            this.title = title;
            this.mediaUrl = mediaUrl;
            this.artworkUrl = artworkUrl;
            this.artistName = artistName;
            this.trackId = trackId;
            this.thumbnailUrl = thumbnailUrl;
            this.duration = duration;
        }


        /**
         * The caller must ensure the track has a non-empty transcode list, as setAlbumData does,
         * because the first file's URL is read without a check.
         */
        public TrackItem(Track track, Album album){
            this.title = track.getTitle();
            this.mediaUrl = track.getTranscodes().getTranscodeFile().get(0).getUrl();
            this.trackId = track.getId();
            this.duration = track.getDuration();
            // Without an album, the item has no artist, artwork or thumbnail.
            if(album!=null) {
                this.album = album;
                this.artistName = album.getArtist().getArtistName();
                this.albumName = album.getTitle();
                // Converts seconds to milliseconds. The long literal makes the multiplication
                // long; for example, 2700 s gives 2,700,000 ms.
                this.totalDuration = album.getDuration_secs()*1000L;
                // Artwork and thumbnail stay null when the album has no cover image.
                if(album.getCoverImage() != null){
                    this.artworkUrl = album.getCoverImage().getImagePath();
                    this.thumbnailUrl = album.getCoverImage().getThumbnailUrl();
                }
            }
        }

        @Nullable
        public Album getAlbum() {
            return album;
        }

        @Nullable
        public String getAlbumName() {
            // Null is mapped to "", so callers such as MediaItem.getAlbum always get a string.
            return albumName==null ? "" : albumName;
        }

        @Nullable
        public String getArtistName() {
            return artistName;
        }

        @Nullable
        public String getArtworkUrl() {
            return artworkUrl;
        }

        @Nullable
        public String getDuration() {
            return duration;
        }

        @NonNull
        public String getMediaUrl() {
            return mediaUrl;
        }

        @Nullable
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        @NonNull
        public String getTitle() {
            return title;
        }

        @Nullable
        public long getTotalDuration(){
            return totalDuration;
        }

        @NonNull
        public int getTrackId() {
            return trackId;
        }
    }


    @NonNull
    private List<TrackItem> trackItems;

    /**
     * Starts empty; addQueueTracks then appends to it.
     */
    public TrackData(){
        this.trackItems = new LinkedList<>();
    }

    /**
     * Appends while keeping the existing items. The track id comes from the row id and the
     * thumbnail from artworkThumbUrl.
     */
    public void addQueueTracks(List<QueueTrack> queueTracks){
        for (QueueTrack item: queueTracks){
            this.trackItems.add(new TrackData.TrackItem(item.getTitle(), item.getMediaUrl(),
                    item.getArtworkUrl(), item.getArtistName(), item.getId(),
                    item.getArtworkThumbUrl(), item.getDuration()));
        }
    }

    @NonNull
    public List<TrackData.TrackItem> getTrackItems() {
        return trackItems;
    }

    /**
     * Replaces any existing items rather than appending, then adds the album's tracks in their
     * order.
     */
    public void setAlbumData(Album album){
        trackItems = new LinkedList<>();
        for (Track item: album.getTracks()){
            // Tracks with null transcodes or an empty file list are skipped; for example, an album
            // of 10 tracks where 2 lack files yields 8 items.
            if(item.getTranscodes()!=null && item.getTranscodes().getTranscodeFile().size()>0){
                trackItems.add(new TrackItem(item, album));
            }
        }
    }

    /**
     * Uses the same filter as setAlbumData, but artwork and artist come from each track itself and
     * no album data is set.
     */
    public TrackData(List<Track> tracks){
        trackItems = new LinkedList<>();
        for (Track item: tracks){
            if(item.getTranscodes()!=null && item.getTranscodes().getTranscodeFile().size()>0){
                trackItems.add(new TrackData.TrackItem(item.getTitle(),
                        item.getTranscodes().getTranscodeFile().get(0).getUrl(),
                        item.getCoverImage().getImagePath(),
                        item.getArtist().getArtistName(), item.getId(),
                        item.getCoverImage().getThumbnailUrl(),
                        item.getDuration()));
            }
        }
    }

    /**
     * Builds one item whose title and artist are both the channel title, with track id 0 and an
     * empty duration; the stream URL serves as the media URL.
     */
    public TrackData(RadioChannel channel){
        trackItems = new LinkedList<>();
        trackItems.add(new TrackData.TrackItem(channel.getTitle() , channel.getStreamUrl(),
                channel.getCoverImage().getImagePath(), channel.getTitle(), 0,
                channel.getCoverImage().getThumbnailUrl(), ""));
    }
}
