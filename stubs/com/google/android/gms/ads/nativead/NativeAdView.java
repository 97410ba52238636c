/*
 * Stands in for the Google Mobile Ads SDK's NativeAdView (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layout that holds a native ad's asset views; it keeps the views registered with it.
 */
public class NativeAdView extends FrameLayout {

    /**
     * These views are kept only for the getters, whereas the SDK also uses registered asset views
     * to track clicks on the ad.
     */
    private View headlineView;
    private View callToActionView;
    private View iconView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getIconView() {
        return iconView;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    /**
     * No ad is ever loaded, so there is no media to put in the view.
     */
    public void setMediaView(MediaView view) {
    }

    /**
     * No ad is ever loaded, so this is never reached with one to show.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
