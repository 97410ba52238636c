/*
 * Drives MainActivity's bottom-navigation screens under Robolectric against StubServer, checking
 * lists, paging, retries after a failed load, and taps that start playback. Before each test the
 * backend is started, the tables are cleared, repeat play is switched on and the activity is
 * built. Every wait goes through await, which runs the main looper and passes each service start
 * the app requests to a single MediaService controller, so playback really begins. Helpers find
 * fragment views by tag, tap rows once they are laid out, read the MediaConnector's queue and
 * recreate a fragment's view. The service and the server are torn down after each test.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.MainLooper;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.source.local.AppDatabase;
import com.renravo.relaxradio.service.MediaService;
import com.renravo.relaxradio.ui.activity.MainActivity;
import com.renravo.relaxradio.widget.CustomScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import api.ApiClient;
import api.TrackApi;
import app.adapter.RecommendAlbumAdapter;
import app.adapter.TrackAdapter;
import app.main.PlaylistManager;
import app.recent.RecentMusicAdapter;
import backend.StubServer;
import entity.Favorite;
import music.model.Track;

/**
 * The tab screens as a user meets them, against the stub backend: what each shows, paging at the
 * scroll end, and taps that start playback.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentScreensTest {
    private MainActivity activity;
    /**
     * Null until the app first asks to start MediaService; await then builds it from that first
     * intent, and tearDown destroys it.
     */
    private ServiceController<MediaService> service;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Started before the activity is built, so the screens' first requests find it running.
        StubServer.start(app);
        // No saved queue or favorites; repeat one keeps each short test tone on its item.
        AppDatabase.getInstance(app).clearAllTables();
        // commit rather than apply writes the preference synchronously, so it is in place before
        // the activity is created on the next line.
        app.getSharedPreferences("PREF_PLAY_OPTIONS", Context.MODE_PRIVATE).edit()
                .putBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", true).commit();
        // setup() takes the activity through create, start, resume and visible, so the home screen
        // starts its loads here.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Guarded because a test that never plays anything leaves service null.
        if (service != null) service.destroy();
        StubServer.stop();
    }

    /**
     * Runs the main looper, while the requests finish in the background, until done holds; the
     * playlist service gets each start the app asks for, as Android would.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        MainLooper.idleUntil(() -> {
            Intent intent;
            // getNextStartedService hands out one queued start per call, so the loop drains every
            // start requested since the last round.
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                // Only the first start creates the service; later starts go to the same instance,
                // as Android delivers them to a service that is already running.
                if (service == null) service = Robolectric.buildService(MediaService.class, intent).create();
                service.withIntent(intent).startCommand(0, 1);
            }
            // The condition is checked after forwarding, so a wait on playback state sees the
            // effect of starts requested in this round.
            return done.getAsBoolean();
        });
    }

    private View screen(int navId, String tag) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(navId);
        return fragmentView(tag);
    }

    private View fragmentView(String tag) {
        // Throws if no fragment carries the tag (a null dereference) or if the fragment has no
        // view at the moment.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static int count(RecyclerView list) {
        // Returns 0 before an adapter is set, so a wait can compare counts before a screen has
        // loaded anything.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a row once it is laid out; returns the text its view textId showed. */
    private String tap(RecyclerView list, int position, int textId) throws InterruptedException {
        // findViewHolderForAdapterPosition returns null until that row is bound and laid out, so
        // the tap waits for it first.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // The text is read before the click, because the click may change the screen or the row.
        String shown = text(row, textId);
        row.performClick();
        return shown;
    }

    private static MediaItem current() {
        return App.getMediaConnector().getCurrentItem();
    }

    /**
     * A track played alone starts, and once it does the whole catalogue (14 tracks) is queued
     * behind it, shuffled.
     */
    private void awaitPlayedAlone(String title) throws InterruptedException {
        // 15 is the tapped track plus the 14 queued behind it, so this waits for both the start
        // and the full queue.
        await(() -> title.equals(current().getTitle()) && App.getMediaConnector().getItemCount() == 15);
    }

    private static List<String> queueTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < App.getMediaConnector().getItemCount(); i++) {
            titles.add(App.getMediaConnector().getItem(i).getTitle());
        }
        return titles;
    }

    /**
     * Destroys the fragment's view and, once late responses had time to arrive, makes a new one,
     * as detaching and attaching it does.
     */
    private void recreateView(String tag) throws InterruptedException {
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentByTag(tag);
        // commitNow runs the transaction synchronously, so the view is gone before settle starts.
        fragments.beginTransaction().detach(fragment).commitNow();
        // Settling between detach and attach lets responses requested by the old view arrive while
        // no view exists, which is the case the retry tests care about.
        settle();
        fragments.beginTransaction().attach(fragment).commitNow();
    }

    /** Gives late responses half a second to arrive. */
    private void settle() throws InterruptedException {
        // Measured in real time: 500_000_000 ns is half a second, independent of the looper's own
        // clock.
        long until = System.nanoTime() + 500_000_000L;
        // await keeps running the looper and forwarding service starts during the pause, so late
        // responses are actually delivered.
        await(() -> System.nanoTime() > until);
    }

    private static void scrollToEnd(View screen) {
        CustomScrollView scrollView = screen.findViewById(R.id.scrollview);
        // Scrolling by the full height of the scroll view's only child reaches its bottom, which
        // is where the screens load their next page.
        scrollView.scrollTo(0, scrollView.getChildAt(0).getHeight());
    }

    @Test
    public void homeShowsEverySectionAndRecentMusic() throws Exception {
        RecyclerView albums = activity.findViewById(R.id.recommended_album_recyclerview);
        RecyclerView radio = activity.findViewById(R.id.rv_home_live_stream);
        RecyclerView newTracks = activity.findViewById(R.id.new_album_recyclerview);
        ViewGroup sections = activity.findViewById(R.id.tag_container);
        // All four counts must hold at once, because the sections load independently and in any
        // order.
        await(() -> count(albums) == 5 && count(radio) == 2 && count(newTracks) == 6
                && sections.getChildCount() == 2);
        assertEquals("Recommended albums", text(fragmentView("HomeFragment"), R.id.recommended_album_title));
        assertEquals("Popular tags", text(fragmentView("HomeFragment"), R.id.recommended_tags_title));
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.tagcontainerLayout)).getChildCount());
        for (int i = 0; i < 2; i++) {
            // Sleep and Nature each hold seven tracks.
            assertEquals(7, count(sections.getChildAt(i).findViewById(R.id.album_recyclerview)));
        }

        RecyclerView recent = activity.findViewById(R.id.rv_home_recent_music);
        // Taps the second new track (position 1); once it plays, it is expected to head the
        // recent-music list.
        String played = tap(newTracks, 1, R.id.name);
        await(() -> count(recent) > 0
                && played.equals(((RecentMusicAdapter) recent.getAdapter()).getItem(0).getTitle()));

        // "more" opens the whole list, whose rows play again.
        activity.findViewById(R.id.home_recent_music_more).performClick();
        RecyclerView all = fragmentView("RecentMusicFragment").findViewById(R.id.recyclerview);
        String again = tap(all, 0, R.id.recent_music_title);
        // The player title is read back through a PlaylistManager built with null; after a tap in
        // the recent list it must be the recent-music heading string.
        await(() -> again.equals(current().getTitle())
                && activity.getString(R.string.home_title_recent_music).equals(new PlaylistManager(null).getPlayerTitle()));

        // A list holding a missing track shows a blank row that plays nothing.
        screen(R.id.nav_home, "HomeFragment");
        // blockingFirst fetches the new tracks on the test thread; the copy into an ArrayList
        // makes the list mutable so a null can go in at index 0.
        List<Track> tracks = new ArrayList<>(ApiClient.getClient().create(TrackApi.class).getNewTracks().blockingFirst());
        tracks.add(0, null);
        newTracks.setAdapter(new RecommendAlbumAdapter(tracks, 1));
        assertEquals("", tap(newTracks, 0, R.id.name));
        // The current item is still the one from the recent-music tap, which shows that the blank
        // row started nothing.
        assertEquals(again, current().getTitle());
    }

    @Test
    public void homeRetriesOnlyTheFailedSectionAndANewViewLoadsOnce() throws Exception {
        // Waits for the first full load, so the failure set up next hits the reload of the
        // recreated view and not the initial one.
        await(() -> ((ViewGroup) activity.findViewById(R.id.tag_container)).getChildCount() == 2);
        // With this request failing, the new view ends up with one tag section and a snackbar
        // offering a retry.
        StubServer.failNext("tags/1/tracks");
        recreateView("HomeFragment");
        ViewGroup sections = activity.findViewById(R.id.tag_container);
        await(() -> sections.getChildCount() == 1
                && activity.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        // The snackbar's action retries, and the missing section comes back.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> sections.getChildCount() == 2);
        settle();
        // Checking again after settling shows that the retry appended only the one section, with
        // no late duplicate from a fuller reload.
        assertEquals(2, sections.getChildCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.tagcontainerLayout)).getChildCount());

        // The view goes while its reload is still out; the next view loads once.
        recreateView("HomeFragment");
        // The view made by the first recreate is destroyed while its loads are still out, which is
        // the case the comment above describes.
        recreateView("HomeFragment");
        await(() -> count(activity.findViewById(R.id.new_album_recyclerview)) == 6
                && ((ViewGroup) activity.findViewById(R.id.tag_container)).getChildCount() == 2);
        // Half a second for any responses meant for the destroyed view to arrive and, wrongly, add
        // rows.
        settle();
        assertEquals(5, count(activity.findViewById(R.id.recommended_album_recyclerview)));
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.tag_container)).getChildCount());
        assertEquals(4, ((ViewGroup) activity.findViewById(R.id.tagcontainerLayout)).getChildCount());
        // No load failed on the way.
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void tappingTrackAlbumOrChannelPlaysIntoMiniPlayer() throws Exception {
        TextView mini = activity.findViewById(R.id.audio_player_mini_title);
        String track = tap(activity.findViewById(R.id.new_album_recyclerview), 0, R.id.name);
        awaitPlayedAlone(track);
        assertEquals(track, mini.getText().toString());

        String album = tap(activity.findViewById(R.id.recommended_album_recyclerview), 0, R.id.name);
        // An album tap queues the album: the current item is marked as an album, and its album
        // name equals the row's text.
        await(() -> current().getIsAlbum() && album.equals(current().getAlbum()));
        assertEquals(album, new PlaylistManager(null).getPlayerTitle());

        // The mix channel plays the nine tracks of its tags Sleep and Nature.
        tap(activity.findViewById(R.id.rv_home_live_stream), 0, R.id.tv_home_station_title);
        await(() -> App.getMediaConnector().getItemCount() == 9 && !current().getIsAlbum());
        assertEquals(activity.getString(R.string.home_title_lounge_radio), new PlaylistManager(null).getPlayerTitle());
        assertEquals(1, new PlaylistManager(null).getPlayerMode());

        // Its last track reshuffles the other eight behind it.
        MediaItem last = App.getMediaConnector().getItem(8);
        // Moving to the last index, 8, and playing from there triggers the reshuffle once that
        // track is done; the wait is for position 0.
        App.getMediaConnector().setCurrentPosition(8);
        App.getMediaConnector().play(0, false);
        await(() -> App.getMediaConnector().getCurrentPosition() == 0);
        assertEquals(9, App.getMediaConnector().getItemCount());
        // Nine distinct titles in a queue of nine shows the reshuffle neither duplicated nor
        // dropped any track.
        assertEquals(9, new HashSet<>(queueTitles()).size());
        // The item that was last is now at the front, where the reshuffled queue starts.
        assertEquals(last, current());
    }

    @Test
    public void albumsTabLoadsNextPageAtScrollEnd() throws Exception {
        // A pager may mark the screen visible before it has a view.
        new ThemeAlbumsFragment().setUserVisibleHint(true);
        View screen = screen(R.id.nav_albums, "ThemeAlbumsFragment");
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Page 1: four albums and the loading row.
        await(() -> count(list) == 5 && list.findViewHolderForAdapterPosition(0) != null);
        String first = text(list.findViewHolderForAdapterPosition(0).itemView, R.id.theme_album_title);
        // The scroll is repeated every round, since scrolling before page 1 is bound or has a
        // height triggers no load.
        await(() -> {
            scrollToEnd(screen);
            return count(list) == 6;
        });
        // Position 5 comes from page 2, so tapping it checks that paged rows play too.
        String album = tap(list, 5, R.id.theme_album_title);
        await(() -> current().getIsAlbum() && album.equals(current().getAlbum()));

        // A new view starts again from page 1 and pages on; its scroll position comes back at the
        // end, so page 2 may follow page 1 at once.
        recreateView("ThemeAlbumsFragment");
        View again = fragmentView("ThemeAlbumsFragment");
        RecyclerView relisted = again.findViewById(R.id.recyclerview);
        await(() -> {
            scrollToEnd(again);
            return count(relisted) == 6 && relisted.findViewHolderForAdapterPosition(0) != null;
        });
        // The first row matches the earlier first row, which shows the new view began again at
        // page 1.
        assertEquals(first, text(relisted.findViewHolderForAdapterPosition(0).itemView, R.id.theme_album_title));
    }

    @Test
    public void favoritesShowEmptyStateThenPlayAllAndShuffle() throws Exception {
        View screen = screen(R.id.nav_my_musics, "FavoriteFragment");
        // With the tables cleared in setUp, the screen shows its empty view and hides the list.
        await(() -> screen.findViewById(R.id.emptyview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.scrollview).getVisibility());

        // The provider is scoped to the activity; the favorites added below go to the database
        // that the screen's list observes.
        FavoriteViewModel viewModel = new ViewModelProvider(activity).get(FavoriteViewModel.class);
        // Image URLs may be null; added as 102 and then 101, while the check below uses whatever
        // order the screen shows.
        viewModel.addFavorite(new Favorite(102, "Distant Thunder", null, null, "03:32"));
        viewModel.addFavorite(new Favorite(101, "Rain on Glass", null, null, "03:05"));
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        await(() -> count(list) == 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.scrollview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyview).getVisibility());
        // Titles are taken in the adapter's order, so play-all is compared with the order shown,
        // not the insertion order.
        List<String> favorites = new ArrayList<>();
        for (Favorite favorite : ((TrackAdapter) list.getAdapter()).getTracks()) {
            favorites.add(favorite.getTitle());
        }

        screen.findViewById(R.id.play_all).performClick();
        await(() -> queueTitles().equals(favorites));

        // A tapped favorite plays alone; shuffle queues both again.
        awaitPlayedAlone(tap(list, 1, R.id.style_list_title));
        screen.findViewById(R.id.play_shuffle).performClick();
        await(() -> queueTitles().size() == 2);
        List<String> shuffled = queueTitles();
        // Shuffle order is random, so both lists are sorted and compared as the same two titles.
        Collections.sort(shuffled);
        Collections.sort(favorites);
        assertEquals(favorites, shuffled);
    }

    @Test
    public void tagsGridOpensPagedTrackListOfTag() throws Exception {
        View screen = screen(R.id.nav_tags, "TagFragment");
        String tag = tap(screen.findViewById(R.id.recyclerview), 0, R.id.tag_name);
        View tracks = fragmentView("TrackFragment");
        // The track screen's header is the tapped tag's name with a leading '#'.
        assertEquals("#" + tag, text(tracks, R.id.track_header_title));

        // Sleep has seven tracks: five and the loading row, then all seven after the scroll end.
        RecyclerView list = tracks.findViewById(R.id.recyclerview);
        await(() -> count(list) == 6 && list.findViewHolderForAdapterPosition(0) != null);
        await(() -> {
            scrollToEnd(tracks);
            return count(list) == 7;
        });

        // Position 6 is the seventh and last track, loaded only by page 2.
        awaitPlayedAlone(tap(list, 6, R.id.style_list_title));
        tracks.findViewById(R.id.play_all).performClick();
        await(() -> App.getMediaConnector().getItemCount() == 7);
        // Play all on a tag queues its seven tracks and titles the player with the tag's name.
        assertEquals(tag, new PlaylistManager(null).getPlayerTitle());
    }
}
