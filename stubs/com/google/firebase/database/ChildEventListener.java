// Stands in for Firebase's Realtime Database client.
package com.google.firebase.database;

/**
 * Only added and changed; Firebase's also has removed, moved and cancelled.
 */
public interface ChildEventListener {

    void onChildAdded(DataSnapshot dataSnapshot, String previousChildName);

    void onChildChanged(DataSnapshot dataSnapshot, String previousChildName);
}
