/*
 * Builds a version string from the Library entries added to the component container, in the form
 * name/version separated by spaces. On each call it also appends any libraries that
 * LibraryRegistry knows at that moment.
 */
package app.version;

import java.util.Iterator;
import java.util.Set;

import app.components.Component;
import app.components.ComponentContainer;
import app.components.Dependency;

public class LibraryVersionProvider implements VersionProvider {
    private final String name;
    private final LibraryRegistry registry;

    LibraryVersionProvider(Set<Library> libraries, LibraryRegistry registry) {
        // The container's libraries are formatted once here, and only the registry part is rebuilt
        // on each getVersion call.
        this.name = formatLibraries(libraries);
        this.registry = registry;
    }

    public static Component<VersionProvider> getComponent() {
        return Component.builder(VersionProvider.class)
                .add(Dependency.setOf(Library.class))
                .factory(c -> createInstance(c)).build();
    }

    private static VersionProvider createInstance(ComponentContainer c) {
        return new LibraryVersionProvider(c.setOf(Library.class), LibraryRegistry.getInstance());
    }

    /**
     * Example: libraries a 1.0 and b 2.0 give "a/1.0 b/2.0". The order follows the set's iteration
     * order, and no space follows the last entry.
     */
    private static String formatLibraries(Set<Library> libraries) {
        StringBuilder b = new StringBuilder();
        Iterator<Library> it = libraries.iterator();
        while (it.hasNext()) {
            Library library = it.next();
            b.append(library.getName()).append('/').append(library.getVersion());
            if (it.hasNext()) {
                b.append(' ');
            }
        }
        return b.toString();
    }

    @Override
    public String getVersion() {
        // Continuing the example, a registry entry c 3 makes the result "a/1.0 b/2.0 c/3".
        if (registry.getRegisteredLibraries().isEmpty()) {
            return name;
        } else {
            return name + " " + formatLibraries(registry.getRegisteredLibraries());
        }
    }
}
