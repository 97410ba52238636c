/*
 * Registers object encoders for the messaging extension, client event and event types on a given
 * registry. MessagingClientEventExtension runs this against its stream encoder builder before
 * building, so any type without a registration here has no encoder in that builder.
 */
package app.messaging.encoding;

import app.encoders.config.Configurator;
import app.encoders.config.EncoderRegistry;
import app.messaging.event.MessagingClientEvent;
import app.messaging.event.MessagingEvent;

/**
 * Config for {@link MessagingClientEventExtension}.
 */
public final class EncoderConfig implements Configurator {
    /**
     * A single shared configurator; the private constructor prevents other instances.
     */
    public static final Configurator INSTANCE = new EncoderConfig();

    private EncoderConfig() {
    }

    @Override
    public final void configure(EncoderRegistry<?> registry) {
        // Each call pairs a class with its encoder's single shared instance.
        registry.registerEncoder(MessagingClientEventExtension.class, MessagingClientEventExtensionEncoder.INSTANCE);
        registry.registerEncoder(MessagingClientEvent.class, MessagingClientEventEncoder.INSTANCE);
        registry.registerEncoder(MessagingEvent.class, MessagingEventEncoder.INSTANCE);
    }
}
