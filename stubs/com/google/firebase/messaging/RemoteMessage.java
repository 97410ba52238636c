/*
 * Stands in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase:firebase-messaging).
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Built from a delivered intent's extras the way the library reads them: "from" is the sender,
 * "gcm.notification.*" keys form the notification payload, and every other key that is not
 * reserved ("google.*", "gcm.*") is data.
 */
public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle extras) {
        from = extras.getString("from");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!key.equals("from") && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && value instanceof String) {
                data.put(key, (String) value);
            }
        }
        // Only the body is kept here; the library's Notification also gives the title and other
        // fields.
        notification = extras.containsKey("gcm.notification.body")
                ? new Notification(extras.getString("gcm.notification.body")) : null;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Null when the message carries no notification payload. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
