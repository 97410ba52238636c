/*
 * Turns objects into bytes with a stream encoder that is built once from the EncoderConfig
 * registrations. encode writes into an in-memory buffer and returns its contents. An IOException
 * is swallowed, so callers receive whatever bytes were written before the failure.
 */
package app.messaging.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import app.messaging.event.MessagingClientEvent;

public abstract class MessagingClientEventExtension {
    /**
     * Built once when the class loads and shared by every encode call.
     */
    private static final StreamEncoder ENCODER;

    static {
        StreamEncoderBuilder builder = new StreamEncoderBuilder();
        // The registrations must happen before build(), or the built encoder would not include
        // them.
        EncoderConfig.INSTANCE.configure(builder);
        ENCODER = builder.build();
    }

    private MessagingClientEventExtension() {
    }

    /**
     * Accepts any object; only types registered in EncoderConfig have an encoder here.
     */
    public static byte[] encode(Object object) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ENCODER.encode(object, byteArrayOutputStream);
        } catch (IOException e) {
            // ignored; whatever was written so far is returned
        }
        // Returns an empty array if nothing was written, and never null.
        return byteArrayOutputStream.toByteArray();
    }

    public abstract MessagingClientEvent getMessagingClientEvent();
}
