/*
 * A Builder collects a type, its dependencies and a factory, and build freezes them into an
 * immutable Component whose create runs the factory against a ComponentContainer. builder and
 * intoSetBuilder differ only in the intoSet flag they pass through, and intoSet wraps a fixed
 * value in a constant factory. create uses only the factory; the dependency list is recorded
 * alongside it.
 */
package app.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describes how to create an instance of a type: the dependencies it needs and the factory that
 * builds it from a {@link ComponentContainer}. A set component adds its instance to the set of
 * its type instead of being the only one.
 */
public final class Component<T> {
    private final Class<T> type;
    /**
     * An unmodifiable copy taken at build time, so later add calls on the same Builder do not
     * change a Component already built.
     */
    private final List<Dependency> dependencies;
    private final Factory<T> factory;
    private final boolean intoSet;

    private Component(Class<T> type, List<Dependency> dependencies, Factory<T> factory, boolean intoSet) {
        this.type = type;
        this.dependencies = dependencies;
        this.factory = factory;
        this.intoSet = intoSet;
    }

    public static <T> Builder<T> builder(Class<T> type) {
        return new Builder<>(type, false);
    }

    public static <T> Builder<T> intoSetBuilder(Class<T> type) {
        return new Builder<>(type, true);
    }

    /**
     * A set component that always gives the same value.
     */
    public static <T> Component<T> intoSet(T value, Class<T> type) {
        // The lambda ignores the container and returns the captured object on every create call,
        // so all callers share that one instance.
        return intoSetBuilder(type).factory(c -> value).build();
    }

    /**
     * Builds the instance from what the container provides.
     */
    public T create(ComponentContainer container) {
        return factory.create(container);
    }

    public interface Factory<T> {
        T create(ComponentContainer container);
    }

    public static final class Builder<T> {
        private final Class<T> type;
        private final boolean intoSet;
        private final List<Dependency> dependencies = new ArrayList<>();
        private Factory<T> factory;

        private Builder(Class<T> type, boolean intoSet) {
            this.type = type;
            this.intoSet = intoSet;
        }

        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(Factory<T> factory) {
            this.factory = factory;
            return this;
        }

        /**
         * If factory was never set, the Component holds null and create throws a
         * NullPointerException.
         */
        public Component<T> build() {
            return new Component<>(type, Collections.unmodifiableList(new ArrayList<>(dependencies)), factory, intoSet);
        }
    }
}
