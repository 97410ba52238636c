package app.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/** Context for ObjectEncoder, provides interface to set inner fields of the object to encode. */
public interface ObjectEncoderContext {

  /**
   * Adds object field.
   *
   * @param name name of the field.
   * @param value value of the field.
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor name, @Nullable Object value) throws IOException;

  /**
   * Adds boolean field with given name.
   *
   * @param value value of the field.
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor name, boolean value) throws IOException;

  /**
   * Adds int field with given name.
   *
   * @param value value of the field.
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor name, int value) throws IOException;

  /**
   * Adds long field with given name.
   *
   * @param value value of the field.
   */
  @NonNull
  ObjectEncoderContext add(@NonNull FieldDescriptor name, long value) throws IOException;
}
