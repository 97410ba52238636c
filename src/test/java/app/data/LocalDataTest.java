/*
 * Robolectric tests of the Room-backed local data. One covers the saved play queue through
 * PlayerRepository, the other the recent-music list through its view model and repository. setUp
 * clears every table of the shared database. Writes run on executors, so the tests wait with
 * idleUntil instead of reading at once.
 */
package app.data;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.renravo.relaxradio.data.PlayQueue;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.RecentMusic;
import com.renravo.relaxradio.data.source.local.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.threeten.bp.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AppExecutors;
import app.data.dao.AsyncQueueStore;
import app.data.dao.RecentMusicRepository;
import app.data.source.RecentMusicStore;
import app.main.PlayerRepository;
import app.recent.RecentMusicViewModel;
import factory.ViewModelFactory;
import repository.QueueRepository;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    private Application app;
    private AppDatabase db;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        db = AppDatabase.getInstance(app);
        // The database and the singletons built on it outlive one test, so tables are cleared
        // rather than recreated.
        db.clearAllTables();
    }

    @Test
    public void savedQueueReadsBackInSortOrderWithItsCurrentItem() throws Exception {
        // QueueRepository keeps the first store it is given, so later callers in the process share
        // this AsyncQueueStore.
        PlayerRepository repository = new PlayerRepository(QueueRepository.getInstance(
                AsyncQueueStore.getInstance(new AppExecutors(), db.getQueueDao())));
        // The last constructor argument is the sort position, and this track's 0 puts it first on
        // read-back.
        QueueTrack first = new QueueTrack(30, "Rain", "A", "http://h/30.mp3", null, null, "01:00", 0);
        repository.setCurrentItem(new PlayQueue(0, 12, 4500, 0, 0, 0, "", "Album"));
        // Clearing before inserting drops tracks left from earlier use.
        repository.clearPlaylist();
        repository.setPlaylist(Arrays.asList(
                new QueueTrack(12, "Waves", "B", "http://h/12.mp3", null, null, "02:00", 2),
                first,
                new QueueTrack(7, "Wind", "C", "http://h/7.mp3", null, null, "03:00", 1)));
        repository.setPlayState("PLAYING");
        repository.setRepeatMode(1);
        repository.setPlayerMode(2);

        // Waits until the last write, play mode 2, is visible. The earlier fields are then checked
        // on the basis that writes apply in order.
        idleUntil(() -> repository.getCurrentItem() != null && repository.getCurrentItem().getPlayMode() == 2);
        PlayQueue current = repository.getCurrentItem();
        assertEquals(12, current.getCurrentTrackId());
        assertEquals(4500, current.getCurrentProgressPos());
        assertEquals("PLAYING", current.getPlayState());
        assertEquals(1, current.getRepeatMode());
        List<QueueTrack> tracks = repository.getPlaylist();
        // Tracks come back by sort position 0, 1, 2 as ids 30, 7, 12, not in insertion order 12,
        // 30, 7.
        assertEquals(Arrays.asList(30, 7, 12), Arrays.asList(tracks.get(0).getId(), tracks.get(1).getId(), tracks.get(2).getId()));
        // createdAt survives the round trip unchanged.
        assertEquals(first.getCreatedAt(), tracks.get(0).getCreatedAt());

        // A new queue replaces the tracks of the old one.
        repository.clearPlaylist();
        repository.setPlaylist(Arrays.asList(new QueueTrack(7, "Wind", "C", "http://h/7.mp3", null, null, "03:00", 0)));
        // After the clear and a one-track insert, the list holds only that track.
        idleUntil(() -> repository.getPlaylist().size() == 1);
    }

    @Test
    public void recentMusicIsListedNewestFirstAndCapped() throws Exception {
        RecentMusicViewModel viewModel = ViewModelFactory.getInstance(app).create(RecentMusicViewModel.class);
        LiveData<List<RecentMusic>> records = viewModel.getRecentRecords();
        // Waits for the first, empty emission, so later values reflect only this test's inserts.
        idleUntil(() -> records.getValue() != null && records.getValue().isEmpty());
        LocalDateTime start = LocalDateTime.of(2024, 5, 1, 9, 0);
        // Six tracks played one minute apart, with id 6 the newest.
        for (int id = 1; id <= 6; id++) {
            viewModel.insertRecentMusic(new RecentMusic(id, "T" + id, null, null, "track", start.plusMinutes(id), "01:00"));
        }
        // Playing track 2 again moves it to the top instead of adding a row; an album with the
        // same id is a row of its own.
        viewModel.insertRecentMusic(new RecentMusic(2, "T2", null, null, "track", start.plusHours(1), "01:00"));
        viewModel.insertRecentMusic(new RecentMusic(2, "Album", null, null, "album", start.plusSeconds(30), "30:00"));
        // Track 2 replayed an hour later is now newest. Album 2, at 30 seconds, is older than
        // every track, so it sits last.
        idleUntil(() -> records.getValue().size() == 7 && records.getValue().get(0).getId() == 2);
        assertEquals(Arrays.asList(2, 6, 5, 4, 3, 1, 2), ids(records.getValue()));
        assertEquals("album", records.getValue().get(6).getMediaType());

        List<List<RecentMusic>> top = new ArrayList<>();
        // Reads the same table through the repository directly.
        RecentMusicRepository.getInstance(new AppExecutors(), db.getRecentMusicDao()).loadTop5(new RecentMusicStore.LoadCallback() {
            @Override
            public void onLoaded(List<RecentMusic> list) {
                top.add(list);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        idleUntil(() -> !top.isEmpty());
        // The top five equal the first five rows of the full list.
        assertEquals(Arrays.asList(2, 6, 5, 4, 3), ids(top.get(0)));
    }

    private static List<Integer> ids(List<RecentMusic> list) {
        List<Integer> ids = new ArrayList<>();
        for (RecentMusic item : list) ids.add(item.getId());
        return ids;
    }
}
