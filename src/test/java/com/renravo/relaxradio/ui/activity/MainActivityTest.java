/*
 * Runs the main activity under Robolectric against the stub backend and checks it the way a user
 * would tap it. setUp starts the server, empties the database and builds the activity, then waits
 * until the shared media connector holds the queued tracks. Tests that need playback call
 * startService to create the media service from the intent the app asked for, then wait on the
 * connector's playback state. Assertions read the connector, the preferences, the favorites and
 * the SleepTimer singleton, and tearDown destroys any service and stops the server.
 */
package com.renravo.relaxradio.ui.activity;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.source.local.AppDatabase;
import com.renravo.relaxradio.service.MediaService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import api.ApiClient;
import api.TrackApi;
import app.fragment.FavoriteViewModel;
import app.main.MediaServiceConnector;
import backend.StubServer;
import timer.SleepTimer;

/**
 * The main screen against the stub backend: the start, the tabs, the player controls and the
 * sleep timer, tapped as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    /**
     * App's shared connector, read once the activity is built; the tests take queue contents and
     * playback state from it rather than from the views.
     */
    private MediaServiceConnector connector;
    /**
     * Set only by startService; the sleep timer test never calls it, hence the null check in
     * tearDown.
     */
    private ServiceController<MediaService> service;

    @Before
    public void setUp() throws Exception {
        // Started before the activity is built, because the activity's start fetches its tracks
        // from this server.
        StubServer.start(RuntimeEnvironment.getApplication());
        // No saved queue: the start loads the server's tracks.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
        // setup() drives the activity through create, start and resume, so its views and fragments
        // exist when the tests read them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        connector = App.getMediaConnector();
        // The start queues the server's tracks and asks Android for the playlist service.
        idleUntil(() -> connector.getItemCount() > 0);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        StubServer.stop();
    }

    /** Creates the service from the intent the app started, as Android would. */
    private void startService() {
        // Robolectric records started services without creating them; this takes the next recorded
        // intent, which is the playlist service the start asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Creating the service from that intent and delivering one start command (flags 0, start
        // id 1) mirrors what Android does after startService.
        service = Robolectric.buildService(MediaService.class, intent).create().startCommand(0, 1);
    }

    private String text(int id) {
        // Only for ids of TextViews; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private boolean shows(String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // isVisible also requires the fragment to be added and not hidden, so a tab fragment that
        // stays added but hidden behind another counts as not shown.
        return fragment != null && fragment.isVisible();
    }

    private View dialogView() {
        // The dialog's views live in its own window, not in the activity's view tree, so they are
        // looked up under the dialog's decor view; the fragment must already be shown under the
        // tag dialog, or this throws.
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog"))
                .requireDialog().getWindow().getDecorView();
    }

    @Test
    public void startQueuesServerTracksPausedIntoMiniPlayerAndTabsSwitchScreens() throws Exception {
        // The expected count comes straight from the stub server through the app's API client, so
        // the queue must hold every track the server serves.
        assertEquals(ApiClient.getClient().create(TrackApi.class).getTracks().blockingFirst().size(),
                connector.getItemCount());
        assertTrue(shows("HomeFragment"));

        startService();
        // Once the service starts, the first item is loaded but not played, so the wait is for
        // PAUSED.
        idleUntil(() -> connector.getCurrentPlaybackState() == PlaybackState.PAUSED);
        assertEquals(connector.getCurrentItem().getTitle(), text(R.id.audio_player_mini_title));
        assertEquals(connector.getCurrentItem().getTitle(), text(R.id.audio_player_track_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_player_mini_play_pause).getVisibility());

        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        // Parallel arrays: selecting ids[i] must show the fragment tagged screens[i]; ending on
        // home checks the switch back to the first screen.
        String[] screens = {"ThemeAlbumsFragment", "FavoriteFragment", "TagFragment", "HomeFragment"};
        int[] ids = {R.id.nav_albums, R.id.nav_my_musics, R.id.nav_tags, R.id.nav_home};
        for (int i = 0; i < ids.length; i++) {
            tabs.setSelectedItemId(ids[i]);
            assertTrue(screens[i], shows(screens[i]));
        }
        // The more tab opens SettingActivity instead of swapping a fragment.
        tabs.setSelectedItemId(R.id.nav_more);
        assertEquals(SettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void playerControlsAct() throws Exception {
        startService();
        idleUntil(() -> connector.getCurrentPlaybackState() == PlaybackState.PAUSED);

        // Repeat one is stored and keeps the short test tones on their item.
        tap(R.id.audio_player_repeat);
        // The default false means this passes only if the tap wrote true under this key.
        assertTrue(activity.getSharedPreferences("PREF_PLAY_OPTIONS", Context.MODE_PRIVATE)
                .getBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", false));

        tap(R.id.audio_player_mini_play_pause);
        idleUntil(() -> connector.getCurrentPlaybackState() == PlaybackState.PLAYING);
        // Needs at least two queued tracks; playback began on item 0, so next goes to item 1 and
        // previous back to item 0.
        String first = connector.getItem(0).getTitle();
        String second = connector.getItem(1).getTitle();
        tap(R.id.audio_player_next);
        // Waiting on both the mini title and PLAYING checks that next moved to the second track
        // and kept playing, even with repeat one on.
        idleUntil(() -> second.equals(text(R.id.audio_player_mini_title))
                && connector.getCurrentPlaybackState() == PlaybackState.PLAYING);
        tap(R.id.audio_player_previous);
        idleUntil(() -> first.equals(text(R.id.audio_player_mini_title))
                && connector.getCurrentPlaybackState() == PlaybackState.PLAYING);
        tap(R.id.audio_player_play_pause);
        idleUntil(() -> connector.getCurrentPlaybackState() == PlaybackState.PAUSED);

        FavoriteViewModel favorites = new ViewModelProvider(activity).get(FavoriteViewModel.class);
        int trackId = connector.getCurrentItem().getTrackId();
        // The like button toggles: the first tap stores one favorite for the current track id and
        // the second removes it, so the count goes 1, then 0.
        tap(R.id.audio_player_like_unlike);
        idleUntil(() -> favorites.countFavorite(trackId) == 1);
        tap(R.id.audio_player_like_unlike);
        idleUntil(() -> favorites.countFavorite(trackId) == 0);

        tap(R.id.audio_player_share);
        // Sharing starts a chooser; the actual share intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.msg_share)));

        tap(R.id.audio_player_repeat);
        // Here the default is true, so a missing key would fail: the second tap must store false,
        // not just clear the value.
        assertFalse(activity.getSharedPreferences("PREF_PLAY_OPTIONS", Context.MODE_PRIVATE)
                .getBoolean("PREF_PLAY_OPTIONS_IS_REPEAT_PLAY", true));
    }

    @Test
    public void sleepTimerDialogStartsTicksStopsAndFinally() throws Exception {
        tap(R.id.audio_player_timer);
        // Idling runs the pending fragment transaction so the dialog fragment and its window
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = dialogView();
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        // Zero hours and one minute give a 60-second timer.
        picker.setHour(0);
        picker.setMinute(1);
        dialog.findViewById(R.id.btnStartStopTimer).performClick();
        assertTrue(SleepTimer.getInstance().isRunning());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(R.id.audio_player_timer);
        shadowOf(Looper.getMainLooper()).idle();
        View running = dialogView();
        TextView remaining = running.findViewById(R.id.tvTimerView);
        // 60 s minus the one second idled gives 00:00:59, in hours:minutes:seconds; the reopened
        // dialog shows the running view with that count.
        assertEquals("00:00:59", remaining.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:00:58", remaining.getText().toString());

        running.findViewById(R.id.btnStartStopTimer).performClick();
        assertFalse(SleepTimer.getInstance().isRunning());
        assertEquals(View.VISIBLE, running.findViewById(R.id.timePicker).getVisibility());
        assertEquals(activity.getString(R.string.btn_start_timer),
                ((TextView) running.findViewById(R.id.btnStartStopTimer)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds leave the text at 00:00:58, so stopping also halts the displayed
        // countdown.
        assertEquals("00:00:58", remaining.getText().toString());

        // A timer that runs out closes the app.
        running.findViewById(R.id.btnStartStopTimer).performClick();
        // The picker still holds 0:01, so sixty seconds of looper time are enough for the
        // restarted timer to run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(SleepTimer.getInstance().isRunning());
        assertTrue(activity.isFinishing());
        // ShadowProcess records killProcess calls, so this checks that the app killed its own
        // process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
