/*
 * Single ViewModelProvider factory that builds RecentMusicViewModel on top of the app database's
 * recent music DAO.
 */
package factory;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renravo.relaxradio.data.source.local.AppDatabase;

import app.core.AppExecutors;
import app.data.dao.RecentMusicRepository;
import app.recent.RecentMusicViewModel;

/**
 * Builds view models that need the app's repositories.
 */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile ViewModelFactory INSTANCE;

    private final Application application;

    private ViewModelFactory(Application application) {
        this.application = application;
    }

    /**
     * Only the first application passed in is kept; later calls return the same factory.
     */
    public static ViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ViewModelFactory(application);
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // True when modelClass is RecentMusicViewModel or one of its supertypes, so a request for
        // ViewModel.class also gets this model.
        if (modelClass.isAssignableFrom(RecentMusicViewModel.class)) {
            // Each model gets a new AppExecutors, but they all share the one database's DAO
            // through the repository.
            return (T) new RecentMusicViewModel(RecentMusicRepository.getInstance(new AppExecutors(),
                    AppDatabase.getInstance(application).getRecentMusicDao()));
        }
        // Every other class is rejected instead of being created by reflection.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
