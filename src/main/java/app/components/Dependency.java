/*
 * Immutable pair of a type and a flag; required and setOf are the only ways to create one, and
 * they differ only in that flag.
 */
package app.components;

/**
 * A type a component needs: one required instance, or the set of all instances of the type.
 */
public final class Dependency {
    private final Class<?> type;
    private final boolean set;

    private Dependency(Class<?> type, boolean set) {
        this.type = type;
        this.set = set;
    }

    public static Dependency required(Class<?> type) {
        return new Dependency(type, false);
    }

    public static Dependency setOf(Class<?> type) {
        return new Dependency(type, true);
    }
}
