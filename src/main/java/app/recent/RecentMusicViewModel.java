/*
 * Keeps the recently played list as LiveData backed by the recent music repository. Each load
 * replaces the whole value, so observers always receive a complete list and never a partial
 * change.
 */
package app.recent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renravo.relaxradio.data.RecentMusic;

import java.util.ArrayList;
import java.util.List;

import app.data.dao.RecentMusicRepository;
import app.data.source.RecentMusicStore;

/**
 * Recently played music for the screens that list it. The records are loaded once when the model
 * is created and again after every insert.
 */
public class RecentMusicViewModel extends ViewModel {

    private final RecentMusicRepository repository;
    private final MutableLiveData<List<RecentMusic>> recentRecords = new MutableLiveData<>();

    public RecentMusicViewModel(RecentMusicRepository repository) {
        this.repository = repository;
        loadRecentRecords();
    }

    /**
     * Newest first; an empty list when nothing was played yet.
     */
    public LiveData<List<RecentMusic>> getRecentRecords() {
        return recentRecords;
    }

    /**
     * The disk executor runs one task at a time, so the reload sees the new record.
     */
    public void insertRecentMusic(RecentMusic recentMusic) {
        repository.save(recentMusic);
        loadRecentRecords();
    }

    /**
     * Both callback branches call setValue, which LiveData allows only on the main thread, so the
     * repository must deliver its callbacks there.
     */
    private void loadRecentRecords() {
        repository.loadAll(new RecentMusicStore.LoadCallback() {
            @Override
            public void onLoaded(List<RecentMusic> list) {
                recentRecords.setValue(list);
            }

            @Override
            public void onDataNotAvailable() {
                // A failed or empty load still sets a value, so observers see an empty list rather
                // than the previous one.
                recentRecords.setValue(new ArrayList<>());
            }
        });
    }
}
