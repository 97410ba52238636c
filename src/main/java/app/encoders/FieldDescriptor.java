package app.encoders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Describes a field of an encoded object. Can be configured with annotations.
 */
public final class FieldDescriptor {

  private final String name;
  private final Map<Class<?>, Object> properties;

  /**
   * Creates builder for {@link FieldDescriptor}.
   *
   * @param name name of the field
   */
  @NonNull
  public static Builder builder(@NonNull String name) {
    return new Builder(name);
  }

  /** Creates {@link FieldDescriptor} with no properties. */
  @NonNull
  public static FieldDescriptor of(@NonNull String name) {
    // Uses the empty map, so this equals a built descriptor of the same name that added no
    // property.
    return new FieldDescriptor(name, Collections.emptyMap());
  }

  private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
    this.name = name;
    this.properties = properties;
  }

  /** Name of the field. */
  @NonNull
  public String getName() {
    return name;
  }

  /** Finds a property attached to field. */
  @SuppressWarnings("unchecked")
  @Nullable
  public <T extends Annotation> T getProperty(@NonNull Class<T> annotationClass) {
    // Returns null when no annotation of that type was added. The unchecked cast holds because
    // addProperty keys each annotation by its own annotationType().
    return (T) properties.get(annotationClass);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor that = (FieldDescriptor) o;
    // Equal only when name and the whole property map match, so same-named fields with different
    // properties are distinct.
    return name.equals(that.name) && properties.equals(that.properties);
  }

  @Override
  public int hashCode() {
    int result = name.hashCode();
    result = 31 * result + properties.hashCode();
    return result;
  }

  @Override
  @NonNull
  public String toString() {
    // Prints only the values; each key is just the type of its value.
    return "FieldDescriptor{" + "name=" + name + ", properties=" + properties.values() + "}";
  }

  /**
   * Builder for {@link FieldDescriptor}.
   */
  public static final class Builder {
    private final String name;
    private Map<Class<?>, Object> properties = null;

    Builder(String name) {
      this.name = name;
    }

    /**
     * Adds annotation to the {@link FieldDescriptor}.
     *
     * @param annotation Annotation instance to attach to FieldDescriptor.
     * @param <T> Annotation type
     */
    @NonNull
    public <T extends Annotation> Builder addProperty(@NonNull T annotation) {
      if (properties == null) {
        properties = new HashMap<>();
      }
      // A second annotation of the same type replaces the first.
      properties.put(annotation.annotationType(), annotation);
      return this;
    }

    @NonNull
    public FieldDescriptor build() {
      // Copies the map, so later addProperty calls on this builder leave descriptors already built
      // unchanged.
      return new FieldDescriptor(
          name,
          (properties == null)
              ? Collections.emptyMap()
              : Collections.unmodifiableMap(new HashMap<>(properties)));
    }
  }
}
