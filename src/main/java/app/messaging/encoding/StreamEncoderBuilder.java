/*
 * Mutable registry that maps each class to its encoder and hands a snapshot of the map to
 * StreamEncoder; registerEncoder returns the builder so calls can chain.
 */
package app.messaging.encoding;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.encoders.ObjectEncoder;
import app.encoders.config.EncoderRegistry;

/**
 * Collects object encoders and builds a {@link StreamEncoder} over them.
 */
public final class StreamEncoderBuilder implements EncoderRegistry<StreamEncoderBuilder> {
    private final Map<Class<?>, ObjectEncoder<?>> encoders = new HashMap<>();

    @NonNull
    @Override
    public <U> StreamEncoderBuilder registerEncoder(@NonNull Class<U> type, @NonNull ObjectEncoder<? super U> encoder) {
        // A second registration for the same class replaces the first, since HashMap.put
        // overwrites the existing entry.
        encoders.put(type, encoder);
        return this;
    }

    /**
     * The encoder gets a copy, so later registrations leave it unchanged.
     */
    public StreamEncoder build() {
        return new StreamEncoder(new HashMap<>(encoders));
    }
}
