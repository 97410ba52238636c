/*
 * Accepts an EncoderRegistry of any self type, so one configurator can fill different registries.
 */
package app.encoders.config;

import androidx.annotation.NonNull;

/**
 * Registers the encoders of a group of types with an {@link EncoderRegistry}.
 */
public interface Configurator {
  void configure(@NonNull EncoderRegistry<?> registry);
}
