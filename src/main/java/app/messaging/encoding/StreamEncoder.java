/*
 * Encodes object graphs into an OutputStream, using a map from exact class to ObjectEncoder.
 * encode starts a StreamContext on the stream, and each encoder calls back into the context's add
 * methods. Each add writes a key made of the field number and wire type, followed by a varint or
 * by a length-prefixed payload. Nested objects are first encoded into a temporary buffer so their
 * length can be written ahead of them.
 */
package app.messaging.encoding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

/**
 * Writes objects as a protobuf-style stream: each field as its number and wire type, numbers as
 * varints, text and nested objects with their length in front. A field without a number has its
 * object's fields written in place, and null fields are left out.
 */
public final class StreamEncoder {
    private static final int WIRE_VARINT = 0;
    private static final int WIRE_LENGTH_DELIMITED = 2;

    /**
     * Lookup uses the exact runtime class, so a subclass of a registered type finds no encoder.
     */
    private final Map<Class<?>, ObjectEncoder<?>> encoders;

    StreamEncoder(Map<Class<?>, ObjectEncoder<?>> encoders) {
        this.encoders = encoders;
    }

    /**
     * @throws IOException when the object's type or that of one of its fields has no encoder, or
     *     the stream fails
     */
    public void encode(@NonNull Object value, @NonNull OutputStream out) throws IOException {
        new StreamContext(out).writeObject(value);
    }

    private final class StreamContext implements ObjectEncoderContext {
        private final OutputStream out;

        StreamContext(OutputStream out) {
            this.out = out;
        }

        void writeObject(Object value) throws IOException {
            ObjectEncoder<?> encoder = encoders.get(value.getClass());
            if (encoder == null) {
                throw new IOException("No encoder for " + value.getClass());
            }
            encoder.encode(value, this);
        }

        @NonNull
        @Override
        public ObjectEncoderContext add(@NonNull FieldDescriptor name, @Nullable Object value) throws IOException {
            if (value == null) {
                return this;
            }
            // An unnumbered field is encoded inline with no key or length, so the nested encoder's
            // fields merge into the current message.
            if (name.getProperty(FieldNumberBuilder.FieldNumber.class) == null) {
                writeObject(value);
                return this;
            }
            byte[] bytes;
            if (value instanceof String) {
                bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            } else {
                // The nested object's bytes are gathered first because the length prefix has to
                // come before them.
                ByteArrayOutputStream nested = new ByteArrayOutputStream();
                new StreamContext(nested).writeObject(value);
                bytes = nested.toByteArray();
            }
            // The key packs the field number above three wire-type bits; field 2,
            // length-delimited, gives (2 << 3) | 2 = 18.
            writeVarint(((long) number(name) << 3) | WIRE_LENGTH_DELIMITED);
            writeVarint(bytes.length);
            out.write(bytes);
            return this;
        }

        @NonNull
        @Override
        public ObjectEncoderContext add(@NonNull FieldDescriptor name, boolean value) throws IOException {
            return add(name, value ? 1L : 0L);
        }

        @NonNull
        @Override
        public ObjectEncoderContext add(@NonNull FieldDescriptor name, int value) throws IOException {
            // Widening keeps the sign, so a negative int is written as a ten-byte varint.
            return add(name, (long) value);
        }

        @NonNull
        @Override
        public ObjectEncoderContext add(@NonNull FieldDescriptor name, long value) throws IOException {
            // Unlike the object overload, a missing field number here throws an IOException
            // instead of writing the value inline.
            writeVarint(((long) number(name) << 3) | WIRE_VARINT);
            writeVarint(value);
            return this;
        }

        private int number(FieldDescriptor name) throws IOException {
            FieldNumberBuilder.FieldNumber number = name.getProperty(FieldNumberBuilder.FieldNumber.class);
            if (number == null) {
                throw new IOException("Field " + name.getName() + " has no number");
            }
            return number.value();
        }

        private void writeVarint(long value) throws IOException {
            // Emits seven bits at a time, low bits first, setting the high bit on every byte
            // except the last; 300 becomes 0xAC 0x02.
            while ((value & ~0x7FL) != 0) {
                out.write((int) ((value & 0x7F) | 0x80));
                // The unsigned shift brings a negative value to zero after ten bytes, which ends
                // the loop.
                value >>>= 7;
            }
            out.write((int) value);
        }
    }
}
