/*
 * Logs one play status and one favorites status through AnalyticsEvents, then waits until
 * StubServer has recorded both as exact JSON strings. The server is stopped and started again
 * before the test and stopped after it. The test has no assertion of its own; it passes when
 * idleUntil sees both events, and fails on its 20 s timeout otherwise.
 */
package com.renravo.relaxradio.analytics;

import static com.renravo.relaxradio.MainLooper.idleUntil;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.StubServer;

/**
 * Events logged through AnalyticsEvents reach the backend as the adapters' JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        // Stopping first means the start below is never made while a server from another test
        // class is still up.
        StubServer.stop();
        StubServer.start(context);
    }

    @After
    public void stopBackend() {
        StubServer.stop();
    }

    @Test
    public void eventsReachTheBackendWithTheirParameters() throws Exception {
        // The expected bodies are exact strings, so the key names, the order of entries and the
        // enum spelling all matter.
        String play = "{\"play_info\":[{\"track_id\":\"42\"},{\"play_status\":\"COMPLETE\"}]}";
        String favorite =
                "{\"favorites\":[{\"track_id\":\"7\"},{\"favorites_status\":\"REMOVED\"}]}";

        AnalyticsEvents.logPlayStatus(context, 42, AnalyticsEvents.PlayStatus.COMPLETE);
        AnalyticsEvents.logFavoritesStatus(context, 7, AnalyticsEvents.FavoritesStatus.REMOVED);
        // containsAll ignores order and any other events the backend received.
        idleUntil(() -> StubServer.getEvents().containsAll(List.of(play, favorite)));
    }
}
