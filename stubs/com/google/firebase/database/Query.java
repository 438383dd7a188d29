// Stands in for Firebase's Realtime Database client and server: the one in-memory tree and its listeners.
// As in the real client, listeners hear of the data later, on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class Query {

    static final TreeMap<String, Object> root = new TreeMap<>();
    static final Map<ValueEventListener, Query> valueListeners = new LinkedHashMap<>();
    static final Map<ChildEventListener, Query> childListeners = new LinkedHashMap<>();
    final String path;

    Query(String path) {
        this.path = path;
    }

    static void later(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    DataSnapshot snapshot() {
        DataSnapshot snapshot = new DataSnapshot(null, root);
        return path.isEmpty() ? snapshot : snapshot.child(path.substring(1));
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        later(() -> listener.onDataChange(snapshot()));
    }

    /**
     * Adding the same listener to a second query replaces the first registration here; Firebase
     * keeps both.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        valueListeners.put(listener, this);
        addListenerForSingleValueEvent(listener);
        return listener;
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        childListeners.put(listener, this);
        later(() -> {
            String previous = null;
            for (DataSnapshot child : snapshot().getChildren()) {
                listener.onChildAdded(child, previous);
                previous = child.getKey();
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        valueListeners.remove(listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        childListeners.remove(listener);
    }
}
