package app.components;

import java.util.Set;

/**
 * Hands a component's factory the instances it depends on.
 */
public interface ComponentContainer {
    <T> T get(Class<T> type);

    /**
     * Every instance that set components of the type provide.
     */
    <T> Set<T> setOf(Class<T> type);
}
