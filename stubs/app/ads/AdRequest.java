/*
 * Stands in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), under the
 * name the app uses for its AdRequest. No ad is ever served here: every load fails with "no fill".
 */
package app.ads;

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
