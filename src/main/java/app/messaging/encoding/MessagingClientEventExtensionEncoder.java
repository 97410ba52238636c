/*
 * Writes a MessagingClientEventExtension as one field, named messagingClientEventExtension, whose
 * value is the extension's client event. Unlike the client event encoder, its descriptor has no
 * properties. The nested event is then encoded by its own registered encoder.
 */
package app.messaging.encoding;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

final class MessagingClientEventExtensionEncoder implements ObjectEncoder<MessagingClientEventExtension> {
    static final MessagingClientEventExtensionEncoder INSTANCE = new MessagingClientEventExtensionEncoder();
    /**
     * Made with of, so getProperty returns null for every annotation type.
     */
    private static final FieldDescriptor DESCRIPTOR = FieldDescriptor.of("messagingClientEventExtension");

    private MessagingClientEventExtensionEncoder() {
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // Throws ClassCastException for any other type; the extension's own getter supplies the
        // nested value.
        MessagingClientEventExtension messagingClientEventExtension = (MessagingClientEventExtension) obj;
        ((ObjectEncoderContext) ctx).add(DESCRIPTOR, messagingClientEventExtension.getMessagingClientEvent());
    }
}
