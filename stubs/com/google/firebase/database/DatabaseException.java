// Stands in for Firebase's Realtime Database client.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    DatabaseException(Throwable cause) {
        super(cause);
    }
}
