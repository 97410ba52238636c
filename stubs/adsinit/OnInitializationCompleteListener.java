/*
 * Stands in for the Google Mobile Ads SDK's OnInitializationCompleteListener
 * (com.google.android.gms:play-services-ads), in the package of InitializationStatus.
 */
package adsinit;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
