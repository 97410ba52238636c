/*
 * Stands in for the Google Mobile Ads SDK's LoadAdError (com.google.android.gms:play-services-ads).
 * No ad is ever served here: every load fails with "no fill".
 */
package com.google.android.gms.ads;

/**
 * Why a load failed. Here it is always "no fill" (the SDK's code 3): there is no ad to serve.
 */
public final class LoadAdError {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final int code;
    private final String message;

    private LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    /**
     * The SDK exposes code, message and domain through getters, but here only toString shows them.
     */
    @Override
    public String toString() {
        return "LoadAdError{code=" + code + ", message=" + message + "}";
    }
}
