// Stand-in for com.google.firebase:firebase-messaging's RemoteMessage: the data payload of a push
// message, taken from the delivered intent's extras (string values).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                // Every non-null extra is kept here as text; Firebase's getData keeps only String
                // values and drops reserved keys.
                data.put(key, String.valueOf(value));
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }
}
