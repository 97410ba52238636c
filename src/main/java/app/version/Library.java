package app.version;

/**
 * A library's name and version. Two libraries are equal when both match.
 */
public final class Library {
    private final String name;
    private final String version;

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

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Library)) {
            return false;
        }
        Library that = (Library) o;
        return name.equals(that.name) && version.equals(that.version);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + version.hashCode();
    }
}
