// Stands in for ExoMedia's hook for the data sources its players stream through (ExoMedia is not
// served).
package mediaconfig;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Holds the provider the application registers; players ask it for the factory of the data
 * sources they read media through.
 */
public final class DataSourceFactoryProvider {
    @Nullable
    private static Provider provider;

    private DataSourceFactoryProvider() {
    }

    public static void setProvider(@Nullable Provider provider) {
        DataSourceFactoryProvider.provider = provider;
    }

    @Nullable
    public static Provider getProvider() {
        return provider;
    }

    public interface Provider {
        @NonNull
        DataSource.Factory create(@NonNull String userAgent, @Nullable TransferListener listener);
    }
}
