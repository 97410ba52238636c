/*
 * Firebase Cloud Messaging service that turns incoming data messages into system notifications
 * that open MainActivity, and logs refreshed registration tokens. onMessageReceived decides by
 * payload. A non-empty data map goes to sendNotification, which reads its title and content keys,
 * while a notification payload is only logged. sendNotification makes sure the channel exists on
 * Android 8.0 and later before posting.
 */
package com.renravo.relaxradio.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.ui.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void sendRegistrationToServer(String token) {
    }

    /**
     * A missing "title" or "content" key leaves the matching notification text null.
     */
    private void sendNotification(RemoteMessage remoteMessage) {
        String title = remoteMessage.getData().get("title");
        String content = remoteMessage.getData().get("content");
        Intent intent = new Intent(this, MainActivity.class);
        // If MainActivity is already in the task, the activities above it are cleared and it is
        // brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across notifications,
        // updating it with the newest intent.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notification_white_36dp)
                        .setContentTitle(title).setContentText(content).setAutoCancel(true).setSound(
                                defaultUri).setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating a channel that already exists with the same
        // values does nothing, so repeating this for each message changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(channelId, getString(R.string
                            .default_notification_channel_notice), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The fixed id 0 means each new notification replaces the one before it instead of
        // stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());
        // Messages without data, such as notification-only ones, produce no notification here.
        if (remoteMessage.getData().size() > 0) {
            Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage);
        }
        if (remoteMessage.getNotification() != null) {
            Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

}
