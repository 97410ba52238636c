/*
 * Stands in for the Google Cast SDK's OptionsProvider (com.google.android.gms:play-services-cast-framework).
 * There is no cast device here: nothing discovers receivers, so no device is ever found.
 */
package com.google.android.gms.cast.framework;

import android.content.Context;

import java.util.List;

/**
 * The class named in the manifest's OPTIONS_PROVIDER_CLASS_NAME meta-data.
 */
public interface OptionsProvider {

    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
