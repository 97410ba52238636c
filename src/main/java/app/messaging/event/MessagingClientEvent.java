/*
 * Immutable holder for a single MessagingEvent; the getter returns the same reference the
 * constructor received.
 */
package app.messaging.event;

/**
 * The client's report that carries one {@link MessagingEvent}.
 */
public final class MessagingClientEvent {
    private final MessagingEvent messagingEvent;

    public MessagingClientEvent(MessagingEvent messagingEvent) {
        this.messagingEvent = messagingEvent;
    }

    public MessagingEvent getMessagingEvent() {
        return messagingEvent;
    }
}
