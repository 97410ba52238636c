/*
 * Callers of createSettings get back a plain Object and have to cast it themselves.
 */
package app.inject;

/**
 * Creates the object it provides.
 */
public interface ObjectProvider {
    Object createSettings();
}
