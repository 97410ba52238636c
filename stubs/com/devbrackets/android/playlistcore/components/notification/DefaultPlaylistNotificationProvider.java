// Stands in for PlaylistCore's DefaultPlaylistNotificationProvider, which is not served.
package com.devbrackets.android.playlistcore.components.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;

import com.devbrackets.android.playlistcore.api.PlaylistItem;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.devbrackets.android.playlistcore.service.BasePlaylistService;

/**
 * Builds the playback notification: the item's title and artist, the image provider's icon and
 * large image, and previous, play/pause and next buttons that start the playlist service with
 * the matching action.
 */
public class DefaultPlaylistNotificationProvider {
    private static final String CHANNEL_ID = "playback";

    private final Context context;

    public DefaultPlaylistNotificationProvider(Context context) {
        this.context = context;
    }

    public Notification buildNotification(PlaylistItem item, boolean playing, ImageProvider<?> imageProvider,
                                          MediaSessionCompat mediaSession, Class<? extends Service> serviceClass) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_LOW));
        }

        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(imageProvider.getNotificationIconRes())
                .setLargeIcon(imageProvider.getLargeNotificationImage())
                .setContentTitle(item.getTitle())
                .setContentText(item.getArtist())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(playing)
                .addAction(android.R.drawable.ic_media_previous, null,
                        serviceIntent(serviceClass, BasePlaylistService.ACTION_PREVIOUS))
                .addAction(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, null,
                        serviceIntent(serviceClass, BasePlaylistService.ACTION_PLAY_PAUSE))
                .addAction(android.R.drawable.ic_media_next, null,
                        serviceIntent(serviceClass, BasePlaylistService.ACTION_NEXT))
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setMediaSession(mediaSession.getSessionToken())
                        .setShowActionsInCompactView(0, 1, 2))
                .build();
    }

    private PendingIntent serviceIntent(Class<? extends Service> serviceClass, String action) {
        Intent intent = new Intent(context, serviceClass).setAction(action);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
