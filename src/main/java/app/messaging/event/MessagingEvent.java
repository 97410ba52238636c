/*
 * Immutable value object whose two final fields are set once in the constructor; it does not
 * override equals, so two events compare by identity.
 */
package app.messaging.event;

/**
 * A message event as it is reported: the sender's project number and the message id.
 */
public final class MessagingEvent {
    private final long projectNumber;
    private final String messageId;

    public MessagingEvent(long projectNumber, String messageId) {
        this.projectNumber = projectNumber;
        this.messageId = messageId;
    }

    public long getProjectNumber() {
        return projectNumber;
    }

    public String getMessageId() {
        return messageId;
    }
}
