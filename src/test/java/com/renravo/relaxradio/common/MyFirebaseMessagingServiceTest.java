/*
 * Hands intents straight to MyFirebaseMessagingService, built and started through Robolectric, and
 * checks the shadow NotificationManager. A message with only a notification body posts nothing,
 * while one with title and content extras posts exactly one notification carrying those texts.
 */
package com.renravo.relaxradio.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A delivered data message becomes a notification; a notification-only message does not.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static void deliver(Intent message) {
        // The message reaches the service as the intent of its start command; create must run
        // before startCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create()
                .startCommand(0, 1);
    }

    @Test
    public void dataMessagePostsNotification() {
        ShadowNotificationManager notifications =
                shadowOf(context.getSystemService(NotificationManager.class));

        // Only the notification-body extra is set, with no title or content, so the count stays 0.
        deliver(new Intent().putExtra("from", "sender").putExtra("gcm.notification.body", "Hi"));
        assertEquals(0, notifications.size());

        deliver(new Intent().putExtra("from", "sender")
                .putExtra("title", "New album").putExtra("content", "Rain sounds"));
        // getAllNotifications returns them in a list; with one notification posted, index 0 is the
        // one from the second delivery.
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(1, notifications.size());
        assertEquals("New album", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Rain sounds", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
