/*
 * Immutable holder for a library's name and version, built only through create.
 */
package app.version;

/**
 * A library's name and version.
 */
public final class Library {
    private final String name;
    private final String version;

    /**
     * Private so that instances come only from create.
     */
    private Library(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Library create(String name, String version) {
        return new Library(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
