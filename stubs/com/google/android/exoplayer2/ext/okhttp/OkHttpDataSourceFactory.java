// Stands in for the OkHttpDataSourceFactory of ExoPlayer's OkHttp extension (not served); it hands
// on to ExoPlayer's own DefaultHttpDataSource.
package com.google.android.exoplayer2.ext.okhttp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Makes HTTP data sources that send the given user agent, report transfers to the listener and
 * use the connect and read timeouts of the call factory when it is an OkHttpClient (OkHttp's
 * defaults otherwise).
 */
public class OkHttpDataSourceFactory implements DataSource.Factory {
    private final DefaultHttpDataSource.Factory factory;

    public OkHttpDataSourceFactory(Call.Factory callFactory, @Nullable String userAgent, @Nullable TransferListener listener) {
        // Only the client's two timeouts carry over, whereas the OkHttp extension sends every
        // request through the call factory itself.
        OkHttpClient client = callFactory instanceof OkHttpClient ? (OkHttpClient) callFactory : new OkHttpClient();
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
