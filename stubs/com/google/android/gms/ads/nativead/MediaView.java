/*
 * Stands in for the Google Mobile Ads SDK's MediaView (com.google.android.gms:play-services-ads).
 * No ad is ever served here, so it never holds media.
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The slot for an ad's main image or video; it stays empty.
 */
public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * There is no image to scale.
     */
    public void setImageScaleType(ImageView.ScaleType scaleType) {
    }
}
