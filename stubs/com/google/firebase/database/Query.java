// Replacement for the Firebase Realtime Database query (not served by any registry): reads the node at
// its path from the JSON file named by the system property "firebase.database.file" and hands its
// children (or only the one whose key equals equalTo's) to onChildAdded on the main thread, after
// addChildEventListener has returned, unless removeEventListener has taken the listener off by then.
// No property, no file or no such node: nothing is delivered.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Query {
    final List<String> path;
    private final String key;
    private final Set<ChildEventListener> listeners = new HashSet<>();

    Query(List<String> path, String key) {
        this.path = path;
        this.key = key;
    }

    /**
     * Children come in the file's order, which is key order in the sample data.
     */
    public Query orderByKey() {
        return this;
    }

    public Query equalTo(String value) {
        return new Query(path, value);
    }

    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        listeners.add(listener);
        Object node = readTree();
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        if (node instanceof Map) {
            Handler handler = new Handler(Looper.getMainLooper());
            String previousKey = null;
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                String childKey = child.getKey().toString();
                if (key != null && !key.equals(childKey)) {
                    continue;
                }
                final DataSnapshot snapshot = new DataSnapshot(childKey, child.getValue());
                final String previous = previousKey;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners.contains(listener)) {
                            listener.onChildAdded(snapshot, previous);
                        }
                    }
                });
                previousKey = childKey;
            }
        }
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        listeners.remove(listener);
    }

    private static Object readTree() {
        String file = System.getProperty("firebase.database.file");
        if (file == null) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return new Gson().fromJson(reader, Object.class);
        } catch (IOException e) {
            return null;
        }
    }
}
