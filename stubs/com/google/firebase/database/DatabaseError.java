// Stands in for Firebase's Realtime Database client: the in-memory database never cancels a listener.
package com.google.firebase.database;

/**
 * Has no code or message, unlike Firebase's DatabaseError.
 */
public class DatabaseError {
}
