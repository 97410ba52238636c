package app.encoders.config;

import androidx.annotation.NonNull;

import app.encoders.ObjectEncoder;

/**
 * Collects the {@link ObjectEncoder} to use for each type.
 *
 * @param <T> the registry itself, returned for chaining
 */
public interface EncoderRegistry<T extends EncoderRegistry<T>> {
  /**
   * Registers the encoder for objects of exactly the given type, replacing an earlier one.
   */
  @NonNull
  <U> T registerEncoder(@NonNull Class<U> type, @NonNull ObjectEncoder<? super U> encoder);
}
