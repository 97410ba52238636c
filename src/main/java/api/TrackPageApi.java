/*
 * Retrofit interface fetching one page of a tag's tracks; tag 5, page 2 is requested as
 * tags/5/tracks/paged?page=2.
 */
package api;

import io.reactivex.Observable;
import music.model.TrackPage;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TrackPageApi {
    /**
     * Pages start at 1; a page past the last comes back with no tracks.
     */
    @GET("tags/{tag_id}/tracks/paged")
    Observable<TrackPage> getTrackPage(@Path("tag_id") int tagId, @Query("page") int page);
}
