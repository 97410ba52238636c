/*
 * Retrofit interface for the paged notice list, returning each page as an RxJava Observable of
 * NoticeResultT.
 */
package api;

import io.reactivex.Observable;
import music.model.NoticeResultT;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface NoticeService {
    /**
     * Pages start at 1; a page past the last comes back with no notices.
     */
    @GET("notices")
    Observable<NoticeResultT> getNotices(@Query("page") int page);
}
