// Replacement for the Firebase Realtime Database snapshot (not served by any registry): one child of the
// local JSON tree, its value as Gson reads it (a String for a text leaf).
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
