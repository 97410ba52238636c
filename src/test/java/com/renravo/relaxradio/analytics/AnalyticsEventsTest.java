package com.renravo.relaxradio.analytics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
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
        StubServer.stop();
        StubServer.start(context);
    }

    @After
    public void stopBackend() {
        StubServer.stop();
    }

    @Test
    public void eventsArePostedInOrderWithTheirParameters() throws Exception {
        AnalyticsEvents.logPlayStatus(context, 42, AnalyticsEvents.PlayStatus.COMPLETE);
        waitForEvents(1);
        AnalyticsEvents.logFavoritesStatus(context, 7, AnalyticsEvents.FavoritesStatus.REMOVED);
        waitForEvents(2);

        assertEquals(Arrays.asList(
                "{\"play_info\":[{\"track_id\":\"42\"},{\"play_status\":\"COMPLETE\"}]}",
                "{\"favorites\":[{\"track_id\":\"7\"},{\"favorites_status\":\"REMOVED\"}]}"),
                StubServer.getEvents());
    }

    private static void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 100 && StubServer.getEvents().size() < count; i++) {
            Thread.sleep(50);
        }
    }
}
