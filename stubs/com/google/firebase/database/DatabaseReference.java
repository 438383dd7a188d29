// Stands in for Firebase's Realtime Database client and server: writes to the in-memory tree and tells its listeners.
package com.google.firebase.database;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference extends Query {

    private static int pushes;

    DatabaseReference(String path) {
        super(path);
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(path + "/" + key);
    }

    /**
     * Keys here are a dash and a nine-digit shared counter, unlike Firebase's 20-character
     * time-based push IDs.
     */
    public DatabaseReference push() {
        return child(String.format("-%09d", ++pushes));
    }

    public String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        Map<ChildEventListener, DataSnapshot> before = new LinkedHashMap<>();
        for (Map.Entry<ChildEventListener, Query> listener : childListeners.entrySet())
            if (path.startsWith(listener.getValue().path + "/"))
                before.put(listener.getKey(), childOf(listener.getValue()));
        String[] keys = path.substring(1).split("/");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map))
                node.put(keys[i], new TreeMap<String, Object>());
            node = (Map<String, Object>) node.get(keys[i]);
        }
        node.put(keys[keys.length - 1], value);
        later(() -> {
            for (Map.Entry<ChildEventListener, DataSnapshot> listener : before.entrySet()) {
                Query query = childListeners.get(listener.getKey());
                if (query == null)
                    continue;
                DataSnapshot child = childOf(query);
                String previous = ((TreeMap<String, Object>) query.snapshot().getValue()).lowerKey(child.getKey());
                if (listener.getValue().getValue() == null)
                    listener.getKey().onChildAdded(child, previous);
                else
                    listener.getKey().onChildChanged(child, previous);
            }
            for (Map.Entry<ValueEventListener, Query> listener : valueListeners.entrySet())
                if (path.startsWith(listener.getValue().path + "/"))
                    listener.getKey().onDataChange(listener.getValue().snapshot());
        });
    }

    // the child of the query's node that holds this reference's path
    private DataSnapshot childOf(Query query) {
        return query.snapshot().child(path.substring(query.path.length() + 1).split("/")[0]);
    }
}
