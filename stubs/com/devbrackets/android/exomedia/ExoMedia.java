// Stands in for ExoMedia's hook for the data sources its players stream through (ExoMedia is not
// served).
package com.devbrackets.android.exomedia;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Holds the provider the application registers; players ask it for the factory of the data
 * sources they read media through.
 */
public final class ExoMedia {
    private ExoMedia() {
    }

    public static void setDataSourceFactoryProvider(@Nullable DataSourceFactoryProvider provider) {
        Data.dataSourceFactoryProvider = provider;
    }

    public interface DataSourceFactoryProvider {
        @NonNull
        DataSource.Factory provide(@NonNull String userAgent, @Nullable TransferListener listener);
    }

    public static class Data {
        @Nullable
        public static DataSourceFactoryProvider dataSourceFactoryProvider;
    }
}
