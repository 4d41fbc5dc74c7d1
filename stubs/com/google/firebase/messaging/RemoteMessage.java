// Stand-in for Firebase Cloud Messaging's RemoteMessage (com.google.firebase.messaging; Firebase's servers
// can't be reached here): a push message's data payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) { this.data = Collections.unmodifiableMap(data); }

    public Map<String, String> getData() { return data; }
}
