package app.version;

import androidx.annotation.Nullable;

import app.runtime.RuntimeVersion;

public final class SdkVersionReader {
    @Nullable
    public static String getSdkInfo() {
        // Returns null when RuntimeVersion is absent from the runtime classpath.
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
