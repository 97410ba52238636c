/*
 * Supplies the playlist notification with its large image and its artwork for the current
 * `MediaItem`. `updateImages` clears the held bitmaps and starts two Glide loads, one from the
 * thumbnail URL and one from the artwork URL. Each target stores its result and calls the
 * listener, so the owner re-reads the getters. Until a load succeeds, the getters return the
 * decoded notification icon or a placeholder drawable instead.
 */
package com.renravo.relaxradio.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.devbrackets.android.playlistcore.components.image.ImageProvider;
import com.renravo.relaxradio.App;
import com.renravo.relaxradio.R;
import com.renravo.relaxradio.data.MediaItem;

import com.bumptech.glide.request.target.SimpleTarget;

/* 알림과 아트워크에 쓰일 이미지를 제공한다. */
public class MediaImageProvider implements ImageProvider<MediaItem> {
    /**
     * Called after each successful load so the owner can refresh media controls and re-read the
     * bitmaps.
     */
    @NonNull
    private OnImageUpdateListener updateListener;
    @NonNull
    private Bitmap defaultBitmap;
    /**
     * The same target objects are reused for every item; Glide clears a target's previous request
     * when a new load goes into it, so a late result from the last item does not land.
     */
    @NonNull
    private NotificationTarget notificationTarget = new NotificationTarget();
    @NonNull
    private ArtworkTarget artworkTarget = new ArtworkTarget();

    /**
     * Null from the start of `updateImages` until the artwork load succeeds.
     */
    @Nullable
    private Bitmap artworkBitmap;
    @Nullable
    private Bitmap notificationBitmap;

    /**
     * The default icon is decoded once here and reused by getLargeNotificationImage().
     */
    public MediaImageProvider(@NonNull Context context, @NonNull OnImageUpdateListener updateListener) {
        this.updateListener = updateListener;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_white_36dp);
    }

    @Nullable
    @Override
    public Bitmap getLargeNotificationImage() {
        if (notificationBitmap != null) {
            Log.d("MediaImageProvider", "notificationImage isRecycled: " + (notificationBitmap.isRecycled() ? "true" : "false"));
        }

        // Falls back in order: the loaded thumbnail if it is usable, then the default icon if it
        // is usable, else null.
        return (notificationBitmap == null || notificationBitmap.isRecycled()) ? (defaultBitmap == null || defaultBitmap.isRecycled()) ? null : defaultBitmap : notificationBitmap;
    }

    @Nullable
    @Override
    public Bitmap getRemoteViewArtwork() {
        if (artworkBitmap != null) {
            Log.d("MediaImageProvider", "artworkImage isRecycled: " + (artworkBitmap.isRecycled() ? "true" : "false"));
        }

        // When no usable artwork exists, the placeholder is decoded again on every call rather
        // than cached.
        return (artworkBitmap == null || artworkBitmap.isRecycled()) ? BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.bg_notification_artwork_placeholder) : artworkBitmap;
    }

    @Override
    public int getNotificationIconRes() {
        // The small icon is the same drawable that the default large image is decoded from.
        return R.drawable.ic_notification_white_36dp;
    }

    /**
     * Both loads share the same options and finish independently. When both succeed, the listener
     * runs twice for one item. Until they do, the defaults stand in for the previous item's images.
     */
    @Override
    public void updateImages(@NonNull MediaItem item) {
        // Cleared first so the getters fall back to defaults while the new loads are pending.
        notificationBitmap = null;
        artworkBitmap = null;
        // The ALL strategy caches both the source data and the decoded result on disk.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Load the image for the notification
        Glide.with(App.getInstance())
                .asBitmap()
                .load(item.getThumbnailUrl())
                .apply(options)
                .into(notificationTarget);

        // Load the image for the artwork
        Glide.with(App.getInstance())
                .asBitmap()
                .load(item.getArtworkUrl())
                .apply(options)
                .into(artworkTarget);
    }

    /**
     * Has a single method, so `MediaService` passes a method reference.
     */
    interface OnImageUpdateListener {
        void onImageUpdated();
    }

    /**
     * Only the success path is overridden, so a failed load leaves the default image.
     */
    private class ArtworkTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
            artworkBitmap = resource;
            updateListener.onImageUpdated();
        }
    }

    /**
     * Same pattern as the artwork target, but it fills the notification bitmap from the thumbnail
     * URL; a failed load keeps the default icon.
     */
    private class NotificationTarget extends SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> glideAnimation) {
            notificationBitmap = resource;
            updateListener.onImageUpdated();
        }
    }
}
