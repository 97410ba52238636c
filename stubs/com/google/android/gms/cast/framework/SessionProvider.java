/*
 * Stands in for the Google Cast SDK's SessionProvider (com.google.android.gms:play-services-cast-framework).
 * There is no cast device here, so no session is ever created.
 */
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
