// Stand-in for Firebase Cloud Messaging's RemoteMessage (Google's push service).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message read from the extras of the intent the host delivers ("google."/"gcm." keys are the envelope,
 * other keys the data).
 */
public final class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = new Bundle(extras);
    }

    public String getFrom() {
        return extras.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    /** The notification part ("gcm.notification.title"/"body"), or null when the message has none. */
    public Notification getNotification() {
        String title = extras.getString("gcm.notification.title"), body = extras.getString("gcm.notification.body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    public static class Notification {
        private final String title, body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder(String to) {
            extras.putString("google.to", to);
        }

        public Builder addData(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(extras);
        }
    }
}
