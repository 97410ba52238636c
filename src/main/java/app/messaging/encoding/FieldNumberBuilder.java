/*
 * Mutable builder whose build method captures the current number into a runtime instance of the
 * nested FieldNumber annotation. Encoders can then tag field descriptors with it, with no
 * annotated fields declared anywhere.
 */
package app.messaging.encoding;

import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Builds the {@link FieldNumber} property that gives a field its number in the encoded stream.
 */
public final class FieldNumberBuilder {
    private int number;

    public void setNumber(int number) {
        this.number = number;
    }

    public FieldNumber build() {
        // Copying the number to a local freezes it, so a setNumber call after build leaves
        // instances already built unchanged.
        final int value = number;
        return new FieldNumber() {
            @Override
            public int value() {
                return value;
            }

            @Override
            public Class<? extends Annotation> annotationType() {
                return FieldNumber.class;
            }

            // equals and hashCode follow the contract of Annotation, so equal numbers make equal
            // properties.
            @Override
            public boolean equals(Object o) {
                return o instanceof FieldNumber && ((FieldNumber) o).value() == value;
            }

            @Override
            public int hashCode() {
                // Follows the Annotation hashCode rule: 127 times the hash of the member name
                // "value", XORed with the member's value.
                return (127 * "value".hashCode()) ^ value;
            }
        };
    }

    /**
     * The number of a field in the encoded stream.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface FieldNumber {
        int value();
    }
}
