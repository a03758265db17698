// Replacement for the Firebase Realtime Database entry point (not served by any registry): the database
// tree is read from the local JSON file named by the system property "firebase.database.file".
package com.google.firebase.database;

import android.net.Uri;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /**
     * Only the URL's path counts: its non-empty segments name the node, from the tree's root.
     */
    public DatabaseReference getReferenceFromUrl(String url) {
        return new DatabaseReference(new ArrayList<>(Uri.parse(url).getPathSegments()));
    }
}
