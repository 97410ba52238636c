/*
 * Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings
 * (com.google.firebase:firebase-config), under the name the app uses.
 */
package app.remoteconfig;

/**
 * How often the config may be fetched, in seconds.
 */
public final class RemoteConfigSettings {

    private final long minimumFetchInterval;

    private RemoteConfigSettings(Builder builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public long getMinimumFetchInterval() {
        return minimumFetchInterval;
    }

    public static class Builder {
        private long minimumFetchInterval;

        public Builder setMinimumFetchInterval(long seconds) {
            this.minimumFetchInterval = seconds;
            return this;
        }

        public RemoteConfigSettings build() {
            return new RemoteConfigSettings(this);
        }
    }
}
