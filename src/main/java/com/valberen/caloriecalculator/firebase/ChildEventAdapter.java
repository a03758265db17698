/*
 * Gives every ChildEventListener callback an empty body, so a subclass listening to a Firebase
 * reference overrides only the events it handles; a subclass that does not override onCancelled
 * ignores database errors without any notice.
 */
package com.valberen.caloriecalculator.firebase;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * A ChildEventListener with empty bodies, so a caller overrides only what it needs.
 */
public abstract class ChildEventAdapter implements ChildEventListener {

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {
    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
