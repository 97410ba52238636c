/*
 * Checks that FavoriteViewModel stores favorites in the app database and reports them back through
 * its LiveData list and through countFavorite. The test empties the database and observes the list
 * forever, so the LiveData stays active without a lifecycle owner. It then adds, counts and
 * removes one favorite. Between steps it waits on the main looper, because the writes finish off
 * the test thread and their results come back there.
 */
package app.fragment;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.renravo.relaxradio.data.source.local.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import entity.Favorite;

@RunWith(RobolectricTestRunner.class)
public class FavoriteViewModelTest {

    @Test
    public void favoriteIsAddedCountedListedAndRemoved() throws Exception {
        // The database comes from a shared getInstance, so rows left by another test would break
        // the empty-list assertion that follows.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
        FavoriteViewModel viewModel = new FavoriteViewModel(RuntimeEnvironment.getApplication());
        LiveData<List<Favorite>> favorites = viewModel.getFavorites();
        List<List<Favorite>> seen = new ArrayList<>();
        favorites.observeForever(seen::add);
        // Waiting for the first delivery makes getValue meaningful; before it arrives, getValue
        // can still be null.
        idleUntil(() -> !seen.isEmpty());
        assertTrue(favorites.getValue().isEmpty());

        viewModel.addFavorite(new Favorite(42, "Rain", "http://h/42.jpg", "http://h/42s.jpg", "01:30"));
        // The same id 42 is added twice, and the test then waits for a list of one, so a repeated
        // add is expected not to show as a second entry.
        viewModel.addFavorite(new Favorite(42, "Rain", "http://h/42.jpg", "http://h/42s.jpg", "01:30"));
        idleUntil(() -> favorites.getValue().size() == 1);
        // countFavorite returns a plain int here on the test thread, counted by track id: 42 was
        // stored, 7 never was.
        assertEquals(1, viewModel.countFavorite(42));
        assertEquals(0, viewModel.countFavorite(7));
        Favorite stored = favorites.getValue().get(0);
        assertEquals("Rain", stored.getTitle());
        assertEquals("http://h/42s.jpg", stored.getThumbnailUrl());

        viewModel.removeFavorite(42);
        idleUntil(() -> favorites.getValue().isEmpty());
        assertEquals(0, viewModel.countFavorite(42));
    }
}
