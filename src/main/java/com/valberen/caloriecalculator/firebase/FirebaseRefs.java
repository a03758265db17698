/*
 * Builds a Realtime Database reference by appending the given relative path to a fixed base
 * database URL.
 */
package com.valberen.caloriecalculator.firebase;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseRefs {
    public static DatabaseReference getReference(String relPath) {
        return FirebaseDatabase.getInstance().getReferenceFromUrl("https://calorie-db.example//prd/"+relPath);
    }
}
