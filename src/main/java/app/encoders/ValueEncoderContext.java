package app.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Context for {@link DataEncoder}, provides interface to set value of built-in data types.
 */
public interface ValueEncoderContext {
  /**
   * Adds text field.
   *
   * @param text value of the field
   */
  @NonNull
  ValueEncoderContext add(@Nullable String text) throws IOException;

  /**
   * Adds boolean field.
   *
   * @param value value of the field
   */
  @NonNull
  ValueEncoderContext add(boolean value) throws IOException;
}
