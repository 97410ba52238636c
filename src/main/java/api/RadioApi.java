/*
 * Retrofit interface that fetches the whole channel list as one Observable emission.
 */
package api;

import com.renravo.relaxradio.data.RadioChannel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;

public interface RadioApi {
    @GET("channels")
    Observable<List<RadioChannel>> getChannels();
}
