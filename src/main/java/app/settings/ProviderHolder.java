/*
 * Holds the single SettingsProvider, created when the holder class first loads.
 */
package app.settings;

final class ProviderHolder {
    static final SettingsProvider INSTANCE = new SettingsProvider();
}
