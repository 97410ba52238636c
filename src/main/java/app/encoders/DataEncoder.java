package app.encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Encodes a value into a {@link ValueEncoderContext}.
 */
public interface DataEncoder<T> {
  /**
   * Encodes data of type T using the given context.
   *
   * @param data data to encode
   * @param ctx context to use for encoding data
   */
  void encode(@NonNull Object data, @NonNull Object ctx) throws IOException;
}
