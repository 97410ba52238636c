/*
 * Holds a single, eagerly created set of Library entries for the whole process.
 */
package app.version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide set of libraries registered at run time, besides those provided as components.
 */
public final class LibraryRegistry {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final LibraryRegistry INSTANCE = new LibraryRegistry();

    /**
     * Library does not override equals or hashCode, so the set compares entries by identity.
     */
    private final Set<Library> libraries = new HashSet<>();

    private LibraryRegistry() {
    }

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    public Set<Library> getRegisteredLibraries() {
        // Returns a read-only view rather than a copy, so callers see later changes and cannot add
        // or remove entries.
        return Collections.unmodifiableSet(libraries);
    }
}
