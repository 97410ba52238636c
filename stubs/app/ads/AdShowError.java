/*
 * Stands in for the Google Mobile Ads SDK's AdError (com.google.android.gms:play-services-ads),
 * under the name the app uses for a failure to show. No ad is ever served here, so none is shown
 * and this error never occurs.
 */
package app.ads;

public final class AdShowError {

    private AdShowError() {
    }
}
