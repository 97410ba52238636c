/*
 * Stands in for the Google Cast SDK's CastOptions (com.google.android.gms:play-services-cast-framework).
 * There is no cast device here: nothing discovers receivers, so no device is ever found.
 */
package com.google.android.gms.cast.framework;

public final class CastOptions {

    private CastOptions() {
    }

    public static final class Builder {
        /**
         * No receiver is ever looked for, so the id is not kept.
         */
        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}
