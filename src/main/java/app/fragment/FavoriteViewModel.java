/*
 * Holds the favorites DAO and a single-thread executor for writes, and exposes the stored
 * favorites as LiveData for FavoriteFragment.
 */
package app.fragment;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.renravo.relaxradio.data.source.local.AppDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dao.FavoriteDao;

import entity.Favorite;

public class FavoriteViewModel extends AndroidViewModel {
  private FavoriteDao dao;
  private ExecutorService executor;

  public FavoriteViewModel(@NonNull Application application) {
    super(application);
    dao = AppDatabase.getInstance(application).getFavoriteDao();
    // One thread runs every insert and delete in the order of the calls, so adding and then
    // removing the same track applies both in that sequence, away from the caller's thread.
    executor = Executors.newSingleThreadExecutor();
  }

  /**
   * Writes already queued still run; then the executor's thread ends.
   */
  @Override
  protected void onCleared() {
    executor.shutdown();
  }

  LiveData<List<Favorite>> getFavorites() {
    return dao.getAll();
  }

  /**
   * Unlike the writes, this count runs on the calling thread and returns its result directly.
   */
  public int countFavorite(int trackId) {
    return dao.countByTrackId(trackId);
  }
  public void addFavorite(final Favorite favorite) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        dao.insert(favorite);
      }
    });
  }
  public void removeFavorite(int trackId) {
    executor.execute(new Runnable() {
      @Override
      public void run() {
        dao.deleteByTrackId(trackId);
      }
    });
  }
}
