/*
 * Returns one version text for the libraries in use.
 */
package app.version;

/**
 * Gives the versions of the libraries in use as one line of text.
 */
public interface VersionProvider {
    String getVersion();
}
