// Stands in for Firebase's Realtime Database client and server: every reference shares one in-memory tree.
package com.google.firebase.database;

public class FirebaseDatabase {

    /**
     * A new object each call, unlike Firebase's singleton; the shared state is static in Query.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
