/*
 * Static context helper with a private constructor, so it is never instantiated.
 */
package app.util;

import android.content.Context;

public final class ContextHelper {
    private ContextHelper() {
    }

    /**
     * The application context, so a long-lived holder does not keep an activity alive; the given
     * context when it has none.
     */
    public static Context resolve(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
