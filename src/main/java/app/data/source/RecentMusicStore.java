/*
 * Storage contract for play history. The load methods return nothing and answer through a
 * LoadCallback, with either the list or onDataNotAvailable; save and clearHistory take non-null
 * arguments.
 */
package app.data.source;

import androidx.annotation.NonNull;

import com.renravo.relaxradio.data.RecentMusic;

import java.util.List;

/**
 * Where recently played music is kept. Loads report back through a {@link LoadCallback}.
 */
public interface RecentMusicStore {

    interface LoadCallback {

        void onLoaded(List<RecentMusic> list);

        void onDataNotAvailable();
    }

    interface ClearCallback {
    }

    void loadAll(@NonNull LoadCallback callback);

    void loadTop5(@NonNull LoadCallback callback);

    void save(@NonNull RecentMusic item);

    void clearHistory(@NonNull ClearCallback callback);
}
