/*
 * Stands in for the Google Cast SDK's CastOptions (com.google.android.gms:play-services-cast-framework).
 * There is no cast device here: nothing discovers receivers, so no device is ever found.
 */
package com.google.android.gms.cast.framework;

public final class CastOptions {

    private final String receiverApplicationId;

    private CastOptions(String receiverApplicationId) {
        this.receiverApplicationId = receiverApplicationId;
    }

    public static final class Builder {
        private String receiverApplicationId;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(receiverApplicationId);
        }
    }
}
