// Stands in for the factory of ExoPlayer's OkHttp extension (not served); it hands on to
// ExoPlayer's own DefaultHttpDataSource.
package httpsource;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.OkHttpClient;

/**
 * Makes HTTP data sources that send the given user agent, report transfers to the listener and
 * use the client's connect and read timeouts.
 */
public class HttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    public HttpDataSourceFactory(OkHttpClient client, String userAgent, @Nullable TransferListener listener) {
        factory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setConnectTimeoutMs(client.connectTimeoutMillis())
                .setReadTimeoutMs(client.readTimeoutMillis())
                .setTransferListener(listener);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
