/*
 * Stands in for the Google Mobile Ads SDK's AdError (com.google.android.gms:play-services-ads), as
 * the app uses it for a failure to show. No ad is ever served here, so none is shown and this
 * error never occurs.
 */
package com.google.android.gms.ads;

/**
 * The SDK's AdError also carries a code, a message and a domain.
 */
public final class AdError {

    private AdError() {
    }
}
