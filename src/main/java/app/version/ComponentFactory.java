/*
 * Builds components that each add one Library entry to the container's set of Library, which
 * LibraryVersionProvider collects. One variant uses a fixed version string. The other declares a
 * required Context dependency and computes the version from that Context when the container calls
 * its factory.
 */
package app.version;

import android.content.Context;

import app.components.Component;
import app.components.ComponentContainer;
import app.components.Dependency;

public class ComponentFactory {
    public static Component<?> createVersionComponent(String libraryName, String version) {
        return Component.intoSet(Library.create(libraryName, version), Library.class);
    }

    public static Component<?> createContextComponent(final String libraryName, final VersionSupplier<Context> versionSupplier) {
        return Component.intoSetBuilder(Library.class)
                .add(Dependency.required(Context.class))
                .factory(c -> buildContextComponent(libraryName, versionSupplier, c)).build();
    }

    private static Library buildContextComponent(String libraryName, VersionSupplier versionSupplier, ComponentContainer c) {
        // The Context comes from the container, which the declared dependency requires to be
        // present.
        return Library.create(libraryName, versionSupplier.getVersion(c.get(Context.class)));
    }

    public interface VersionSupplier<T> {
        String getVersion(T value);
    }
}
