/*
 * Exposes one shared provider through ProviderHolder, while each newSettings or createSettings
 * call builds a new SettingsStore.
 */
package app.settings;

import app.inject.ObjectProvider;

/**
 * Provides {@link SettingsStore} instances.
 */
public final class SettingsProvider implements ObjectProvider {
    public static SettingsProvider getInstance() {
        return ProviderHolder.INSTANCE;
    }

    public static SettingsStore newSettings() {
        return new SettingsStore();
    }

    @Override
    public final Object createSettings() {
        return newSettings();
    }
}
