/*
 * Singleton store for the play history that runs each RecentMusicDao call on the disk I/O
 * executor, so callers never block. The two load methods then pass the DAO result to the
 * main-thread executor, which calls onDataNotAvailable for an empty list and onLoaded otherwise.
 * save inserts without any callback.
 */
package app.data.dao;

import androidx.annotation.NonNull;

import app.core.AppExecutors;

import com.renravo.relaxradio.data.RecentMusic;

import java.util.List;

import app.data.source.RecentMusicStore;

public class RecentMusicRepository implements RecentMusicStore {
   /**
    * volatile makes the instance assigned inside the synchronized block visible to threads that
    * pass the first unsynchronized null check.
    */
   private static volatile RecentMusicRepository instance;
   private AppExecutors executors;
   private RecentMusicDao dao;

   private RecentMusicRepository(@NonNull AppExecutors executors, @NonNull RecentMusicDao dao) {
      this.executors = executors;
      this.dao = dao;
   }

   /**
    * Only the first call builds the instance; executors and dao given to later calls are ignored.
    */
   public static RecentMusicRepository getInstance(@NonNull AppExecutors executors, @NonNull RecentMusicDao dao) {
      if (instance == null) {
         synchronized(RecentMusicRepository.class) {
            if (instance == null) {
               instance = new RecentMusicRepository(executors, dao);
            }
         }
      }

      return instance;
   }

   @Override
   public void loadAll(@NonNull RecentMusicStore.LoadCallback callback) {
      this.executors.getDiskIo().execute(() -> {
         this.fetchAll(callback);
      });
   }

   private void fetchAll(RecentMusicStore.LoadCallback callback) {
      final List<RecentMusic> list = this.dao.getRecentMusicHistory();
      // The DAO call has already finished on the disk thread; only the callback is moved to the
      // main thread, so UI code can use the list directly.
      this.executors.getMainThread().execute(() -> {
         // onLoaded never receives an empty list, and the list holds at most 1000 items, the DAO
         // limit.
         if (list.isEmpty()) {
            callback.onDataNotAvailable();
         } else {
            callback.onLoaded(list);
         }

      });
   }

   @Override
   public void loadTop5(@NonNull RecentMusicStore.LoadCallback callback) {
      this.executors.getDiskIo().execute(() -> {
         this.fetchTop5(callback);
      });
   }

   private void fetchTop5(RecentMusicStore.LoadCallback callback) {
      // Same flow as fetchAll, with at most five newest items.
      final List<RecentMusic> list = this.dao.getLatestRecentMusic();
      this.executors.getMainThread().execute(() -> {
         if (list.isEmpty()) {
            callback.onDataNotAvailable();
         } else {
            callback.onLoaded(list);
         }

      });
   }

   @Override
   public void save(@NonNull RecentMusic item) {
      // There is no callback, so the caller is not told when the insert completes, and an
      // exception thrown by the insert stays on the disk executor thread.
      this.executors.getDiskIo().execute(() -> {
         this.insertRecent(item);
      });
   }

   private void insertRecent(RecentMusic item) {
      this.dao.insert(item);
   }

   @Override
   public void clearHistory(@NonNull RecentMusicStore.ClearCallback callback) {
      this.executors.getDiskIo().execute(() -> {
         this.clearAll();
      });
   }

   // Only runs the row count query; its result is not used.
   private void clearAll() {
      this.dao.countRecentMusic();
   }
}
