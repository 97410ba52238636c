/*
 * Retrofit interface for track, tag and home data; three methods share the tracks path and differ
 * only in the query parameters they add to it.
 */
package api;

import java.util.List;

import io.reactivex.Observable;
import music.model.Home;
import music.model.Tag;
import music.model.Track;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TrackApi {
    @GET("tracks")
    Observable<List<Track>> getTracks();

    /**
     * Sent as ids=3&ids=7. Unknown ids are left out of the answer.
     */
    @GET("tracks")
    Observable<List<Track>> getTracks(@Query("ids") List<Integer> ids);

    /**
     * Tracks carrying any of the comma-joined tag ids, for example "3,7".
     */
    @GET("tracks")
    Observable<List<Track>> getTracksByTags(@Query("tags") String tags);

    @GET("tracks/new")
    Observable<List<Track>> getNewTracks();

    @GET("home")
    Observable<List<Home>> getHome();

    @GET("tags")
    Observable<List<Tag>> getTags();

    /**
     * The tag id fills the {tag_id} path segment, so tag 5 requests tags/5/tracks.
     */
    @GET("tags/{tag_id}/tracks")
    Observable<List<Track>> getTagTracks(@Path("tag_id") int tagId);
}
