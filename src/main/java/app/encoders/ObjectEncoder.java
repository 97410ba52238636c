package app.encoders;

import androidx.annotation.NonNull;

import java.io.IOException;

/** Encodes Object into ObjectEncoderContext by using its fields. */
public interface ObjectEncoder<T> {
  /**
   * Serializes given object to ObjectEncoderContext using its {@link FieldDescriptor}s.
   *
   * @param obj object instance to encode.
   * @param ctx context to use for encoding its fields.
   */
  void encode(@NonNull Object obj, @NonNull Object ctx) throws IOException;
}
