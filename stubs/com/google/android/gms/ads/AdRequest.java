/*
 * Stands in for the Google Mobile Ads SDK's AdRequest (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

/**
 * A request with no targeting; the app builds it empty.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
