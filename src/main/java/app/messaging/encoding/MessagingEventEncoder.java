/*
 * Stateless singleton ObjectEncoder for MessagingEvent. Its field descriptors are built once at
 * class load, each tagged with a FieldNumber property, and encode adds the two fields to the
 * context in order.
 */
package app.messaging.encoding;

import app.encoders.FieldDescriptor;
import app.encoders.ObjectEncoder;
import app.encoders.ObjectEncoderContext;

import java.io.IOException;

import app.messaging.event.MessagingEvent;

/**
 * Encodes a MessagingEvent as its project number (field 1) and message id (field 2).
 */
final class MessagingEventEncoder implements ObjectEncoder<MessagingEvent> {
    static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    private static final FieldDescriptor PROJECT_NUMBER = numbered("projectNumber", 1);
    private static final FieldDescriptor MESSAGE_ID = numbered("messageId", 2);

    private MessagingEventEncoder() {
    }

    /**
     * The FieldNumber property is how StreamEncoder finds the number; without it, StreamEncoder
     * throws an IOException for the long project number.
     */
    private static FieldDescriptor numbered(String name, int number) {
        FieldNumberBuilder numberBuilder = new FieldNumberBuilder();
        numberBuilder.setNumber(number);
        return FieldDescriptor.builder(name).addProperty(numberBuilder.build()).build();
    }

    @Override
    public final void encode(Object obj, Object ctx) throws IOException {
        // The cast throws a ClassCastException when anything other than a MessagingEvent is passed
        // in.
        MessagingEvent messagingEvent = (MessagingEvent) obj;
        ((ObjectEncoderContext) ctx)
                .add(PROJECT_NUMBER, messagingEvent.getProjectNumber())
                .add(MESSAGE_ID, messagingEvent.getMessageId());
    }
}
