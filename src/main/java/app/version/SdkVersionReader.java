package app.version;

import androidx.annotation.Nullable;

import kotlin.KotlinVersion;

public final class SdkVersionReader {
    @Nullable
    public static String getSdkInfo() {
        // Returns null when KotlinVersion is absent from the runtime classpath.
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError unused) {
            return null;
        }
    }
}
