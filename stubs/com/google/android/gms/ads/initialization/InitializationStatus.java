/*
 * Stands in for the Google Mobile Ads SDK's InitializationStatus
 * (com.google.android.gms:play-services-ads). There are no ad network adapters here, so the status
 * has nothing to report.
 */
package com.google.android.gms.ads.initialization;

/**
 * The SDK's status also maps each adapter to its state.
 */
public final class InitializationStatus {
}
