/*
 * Stands in for the Google Mobile Ads SDK's InitializationStatus
 * (com.google.android.gms:play-services-ads), under the name the app uses. There are no ad network
 * adapters here, so the status has nothing to report.
 */
package adsinit;

public final class InitializationStatus {
}
