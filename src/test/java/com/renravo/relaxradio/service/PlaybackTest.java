/*
 * Plays two tracks from the backend through the MediaServiceConnector, the MediaService and the
 * AudioPlayer, and records every item change and playback state in order. setUp starts the
 * backend, clears the database, registers a listener that appends to events, fetches tracks 101
 * and 102 synchronously and sets them as the queue from index 0. play copies what the app does:
 * connector.play requests the service start, the test builds MediaService from that intent, sets
 * the repeat mode on each AudioPlayer and then delivers the start command. The tests compare
 * events with exact expected sequences, and one checks the queue the service stored.
 */
package com.renravo.relaxradio.service;

import static com.renravo.relaxradio.MainLooper.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.devbrackets.android.playlistcore.api.MediaPlayerApi;
import com.devbrackets.android.playlistcore.data.PlaybackState;
import com.devbrackets.android.playlistcore.listener.PlaylistListener;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.MediaItem;
import com.renravo.relaxradio.data.QueueTrack;
import com.renravo.relaxradio.data.TrackData;
import com.renravo.relaxradio.data.source.local.AppDatabase;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiClient;
import api.TrackApi;
import app.core.AppExecutors;
import app.data.dao.AsyncQueueStore;
import app.main.MediaServiceConnector;
import app.main.PlayerRepository;
import app.repeat.AudioPlayer;
import backend.StubServer;
import repository.QueueRepository;

/**
 * Two tracks of the stub backend played through the connector, the service Android would start
 * and the ExoPlayer-based local player (the tracks are half-second tones).
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private App app;
    private MediaServiceConnector connector;
    /**
     * Null until play builds it, and destroyed after each test that played.
     */
    private ServiceController<MediaService> service;
    /**
     * Entries look like "item 101 next=true previous=false" or a state name such as "PLAYING"; the
     * exact order is asserted.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        StubServer.start(app);
        // Clearing the tables matters because the stored queue is read back later, and rows from
        // an earlier test would change it.
        AppDatabase.getInstance(app).clearAllTables();
        connector = App.getMediaConnector();
        connector.registerPlaylistListener(new PlaylistListener<MediaItem>() {
            @Override
            public boolean onPlaylistItemChanged(MediaItem item, boolean hasNext, boolean hasPrevious) {
                events.add("item " + item.getTrackId() + " next=" + hasNext + " previous=" + hasPrevious);
                return false;
            }

            @Override
            public boolean onPlaybackStateChanged(PlaybackState state) {
                events.add(state.name());
                return false;
            }
        });
        List<MediaItem> items = new ArrayList<>();
        // blockingFirst fetches both tracks on the test thread before any playback starts.
        for (TrackData.TrackItem item : new TrackData(ApiClient.getClient().create(TrackApi.class)
                .getTracks(Arrays.asList(101, 102)).blockingFirst()).getTrackItems()) {
            items.add(new MediaItem(item));
        }
        connector.setItems(items, 0);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
    }

    @AfterClass
    public static void stopBackend() {
        StubServer.stop();
    }

    /** Starts playback as the app does and creates the service from the intent it started. */
    private void play(int repeatMode) {
        connector.play(0, false);
        // The intent comes from the start that connector.play just requested.
        Intent intent = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(MediaService.class, intent).create();
        // The repeat mode is set on every AudioPlayer the connector holds before the start command
        // is delivered.
        for (MediaPlayerApi<MediaItem> player : connector.getMediaPlayers()) {
            if (player instanceof AudioPlayer) {
                ((AudioPlayer) player).setRepeatMode(repeatMode);
            }
        }
        service.startCommand(0, 1);
    }

    @Test
    public void repeatOnePlaysOnUntilNextAndTheServiceStoresTheQueue() throws Exception {
        play(1);
        idleUntil(() -> connector.getCurrentPlaybackState() == PlaybackState.PLAYING);
        // Exactly three events: track 101 with a next and no previous, then PREPARING and PLAYING.
        assertEquals(Arrays.asList("item 101 next=true previous=false", "PREPARING", "PLAYING"), events);

        // Six times the track's length on the clock, ExoPlayer's threads catching up: it repeats,
        // so neither the item nor the state changes.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // Still three events: each repeat of the track adds no item change and no state change.
        assertEquals(3, events.size());
        assertEquals(101, connector.getCurrentItem().getTrackId());
        assertEquals(500, connector.getCurrentProgress().getDuration());

        connector.invokeNext();
        // Waits for 3 more events on top of the first 3, covering the change to track 102.
        idleUntil(() -> events.size() >= 6);
        assertEquals(Arrays.asList("item 102 next=false previous=true", "PREPARING", "PLAYING"),
                events.subList(3, events.size()));

        // Built over the same database's queue DAO, so it reads what the service wrote and not the
        // connector's own list.
        PlayerRepository repository = new PlayerRepository(QueueRepository.getInstance(AsyncQueueStore
                .getInstance(new AppExecutors(), AppDatabase.getInstance(app).getQueueDao())));
        // The queue is written through an executor, so the test waits until the stored current
        // track is 102 and both rows are there.
        idleUntil(() -> repository.getCurrentItem() != null && repository.getCurrentItem().getCurrentTrackId() == 102
                && repository.getPlaylist().size() == 2);
        List<Integer> stored = new ArrayList<>();
        for (QueueTrack track : repository.getPlaylist()) {
            stored.add(track.getId());
        }
        assertEquals(Arrays.asList(101, 102), stored);
    }

    @Test
    public void anItemWithoutImagesShowsTheDefaultsNotThePreviousItemsImages() throws Exception {
        AtomicInteger loaded = new AtomicInteger();
        // The callback counts finished loads; 2 means both the notification image and the artwork
        // have loaded for track 101.
        MediaImageProvider images = new MediaImageProvider(app, loaded::incrementAndGet);
        images.updateImages(connector.getItem(0));
        idleUntil(() -> loaded.get() == 2);
        Bitmap notification = images.getLargeNotificationImage();
        Bitmap artwork = images.getRemoteViewArtwork();

        // This item has no image URLs, so the provider has nothing to load and falls back to its
        // defaults.
        images.updateImages(new MediaItem(new TrackData.TrackItem("Live", app.getString(R.string.api_base_url) + "media/stream.wav",
                null, null, 9, null, "")));
        shadowOf(Looper.getMainLooper()).idle();
        // Different bitmap objects show the images of track 101 were replaced, not kept.
        assertNotSame(notification, images.getLargeNotificationImage());
        assertNotSame(artwork, images.getRemoteViewArtwork());
    }

    @Test
    public void withoutRepeatEachTrackEndsIntoTheNextAndTheLastStopsTheService() throws Exception {
        play(0);
        // With repeat off, track 101 ends into 102, and 102, having no next, ends playback with
        // STOPPED.
        idleUntil(() -> events.contains("STOPPED"));
        assertEquals(Arrays.asList("item 101 next=true previous=false", "PREPARING", "PLAYING",
                "item 102 next=false previous=true", "PREPARING", "PLAYING", "STOPPED"), events);
        // The service stopped itself once the last track ended.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
