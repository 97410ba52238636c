/*
 * Lazily builds one shared Retrofit client with a Gson converter and the RxJava2 call adapter, so
 * endpoint interfaces can declare Observable return types.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit instance every screen creates its endpoints from. The base URL is the
 * api_base_url string resource, read through the application on first use.
 */
public class ApiClient {
    /**
     * Null until the first getClient call; it is read and written only inside the synchronized
     * getClient method.
     */
    private static Retrofit retrofit;

    /**
     * Dates such as release_date arrive as "2021-03-01"; any other form fails the parse.
     */
    public static synchronized Retrofit getClient() {
        // Because the method is synchronized on the class, concurrent first calls build a single
        // instance, and every later call returns that same one.
        if (retrofit == null) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
