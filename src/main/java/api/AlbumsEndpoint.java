/*
 * Retrofit interface for the paged album list; each call returns an RxJava Observable carrying one
 * AlbumResultT page.
 */
package api;

import io.reactivex.Observable;
import music.model.AlbumResultT;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AlbumsEndpoint {
    /**
     * Pages start at 1; a page past the last comes back with no albums.
     */
    @GET("albums")
    Observable<AlbumResultT> getAlbums(@Query("page") int page);
}
