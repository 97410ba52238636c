/*
 * Writes a MessagingClientEvent as a single field that holds its messaging event. The descriptor
 * carries a field-number property set to 1, built once in the static initializer and shared by
 * every call. The encoder is used through the single instance that EncoderConfig registers.
 */
package app.messaging.encoding;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

import app.messaging.event.MessagingClientEvent;

final class MessagingClientEventEncoder implements ObjectEncoder<MessagingClientEvent> {
    static final MessagingClientEventEncoder INSTANCE = new MessagingClientEventEncoder();
    /**
     * Built once, because its name and field number never change between calls.
     */
    private static final FieldDescriptor DESCRIPTOR;

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("messagingClientEvent");
        FieldNumberBuilder numberBuilder = new FieldNumberBuilder();
        // Sets field number 1; build() yields the annotation that addProperty attaches to the
        // descriptor.
        numberBuilder.setNumber(1);
        DESCRIPTOR = builder.addProperty(numberBuilder.build()).build();
    }

    private MessagingClientEventEncoder() {
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // Throws ClassCastException if the registry routes another type here; the nested event is
        // then passed on to whichever encoder is registered for it.
        MessagingClientEvent messagingClientEvent = (MessagingClientEvent) obj;
        ((ObjectEncoderContext) ctx).add(DESCRIPTOR, messagingClientEvent.getMessagingEvent());
    }
}
