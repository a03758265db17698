// Replacement for the Firebase Realtime Database error (not served by any registry): named by
// ChildEventListener.onCancelled, which the local replacement never calls.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }
}
