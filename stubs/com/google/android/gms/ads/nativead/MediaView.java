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
 * The slot for an ad's main image or video; the scale type applies to the image it would show.
 */
public class MediaView extends FrameLayout {

    private ImageView.ScaleType imageScaleType;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        this.imageScaleType = scaleType;
    }
}
