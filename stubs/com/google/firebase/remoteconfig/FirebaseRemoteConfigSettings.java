/*
 * Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings
 * (com.google.firebase:firebase-config).
 */
package com.google.firebase.remoteconfig;

/**
 * How often the config may be fetched, in seconds.
 */
public final class FirebaseRemoteConfigSettings {

    private final long minimumFetchInterval;

    private FirebaseRemoteConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getMinimumFetchIntervalInSeconds() {
        return minimumFetchInterval;
    }

    public static class Builder {
        /**
         * This is 0 when never set here; the library's builder starts at 12 hours.
         */
        private long minimumFetchInterval;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
