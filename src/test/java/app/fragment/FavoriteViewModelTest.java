package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.renravo.relaxradio.data.source.local.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import entity.Favorite;

@RunWith(RobolectricTestRunner.class)
public class FavoriteViewModelTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void favoriteIsAddedCountedListedAndRemoved() throws Exception {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
        FavoriteViewModel viewModel = new FavoriteViewModel(RuntimeEnvironment.getApplication());
        LiveData<List<Favorite>> favorites = viewModel.getFavorites();
        List<List<Favorite>> seen = new ArrayList<>();
        favorites.observeForever(seen::add);
        await(() -> !seen.isEmpty());
        assertTrue(favorites.getValue().isEmpty());

        viewModel.addFavorite(new Favorite(42, "Rain", "http://h/42.jpg", "http://h/42s.jpg", "01:30"));
        viewModel.addFavorite(new Favorite(42, "Rain", "http://h/42.jpg", "http://h/42s.jpg", "01:30"));
        await(() -> favorites.getValue().size() == 1);
        assertEquals(1, viewModel.countFavorite(42));
        assertEquals(0, viewModel.countFavorite(7));
        Favorite stored = favorites.getValue().get(0);
        assertEquals("Rain", stored.getTitle());
        assertEquals("http://h/42s.jpg", stored.getThumbnailUrl());

        viewModel.removeFavorite(42);
        await(() -> favorites.getValue().isEmpty());
        assertEquals(0, viewModel.countFavorite(42));
    }
}
