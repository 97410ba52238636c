/*
 * Posts analytics events through one shared OkHttpClient. logEvent stamps the bundle with the
 * event name, serializes it with a Gson that has custom adapters for EventBundle and EventParam,
 * and enqueues the POST. OkHttp runs the call on its own threads, and the callback only logs
 * failures and non-2xx codes. The events URL is fixed when the singleton is first built.
 */
package tracking;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.analytics.AnalyticsDataAdapter;
import com.renravo.relaxradio.analytics.AnalyticsDataBundleAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends each event to the backend as JSON, {name: [{key: value}, ...]}, with a POST to
 * analytics/events under the api_base_url string resource. Sending runs in the background; an
 * event that cannot be sent is logged and dropped.
 */
public class AnalyticsTracker {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static AnalyticsTracker instance;

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(EventParam.class, new AnalyticsDataAdapter())
            .registerTypeAdapter(EventBundle.class, new AnalyticsDataBundleAdapter())
            .create();
    private final OkHttpClient client = new OkHttpClient();
    private final HttpUrl eventsUrl;

    private AnalyticsTracker(Context context) {
        // resolve follows URL rules, so the base needs a trailing slash for the path to be
        // appended: a base path /v1/ gives /v1/analytics/events, but /v1 gives /analytics/events.
        // HttpUrl.get throws on a malformed base.
        eventsUrl = HttpUrl.get(context.getString(R.string.api_base_url)).resolve("analytics/events");
    }

    public static void initialize(Application application) {
        getInstance(application);
    }

    /**
     * The first call creates the tracker from the application context.
     */
    public static synchronized AnalyticsTracker getInstance(Context context) {
        if (instance == null) {
            // Only the URL is taken from the context, so no Context is held after the constructor.
            instance = new AnalyticsTracker(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String name, EventBundle bundle) {
        // This sets the name on the caller's bundle, so a bundle reused for another event carries
        // the latest name.
        bundle.setName(name);
        Request request = new Request.Builder()
                .url(eventsUrl)
                .post(RequestBody.create(JSON, gson.toJson(bundle)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Log.w("AnalyticsTracker", "event " + name + " not sent", e);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                if (!response.isSuccessful()) {
                    Log.w("AnalyticsTracker", "event " + name + " refused: " + response.code());
                }
                // Closing the unread response releases its connection.
                response.close();
            }
        });
    }
}
