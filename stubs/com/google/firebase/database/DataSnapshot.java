// Stands in for Firebase's Realtime Database client: a node of the in-memory tree (a Map) or a leaf value.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public DataSnapshot child(String path) {
        DataSnapshot snapshot = this;
        for (String name : path.split("/"))
            snapshot = new DataSnapshot(name, snapshot.value instanceof Map ? ((Map<?, ?>) snapshot.value).get(name) : null);
        return snapshot;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map)
            for (Object name : ((Map<?, ?>) value).keySet())
                children.add(child((String) name));
        return children;
    }

    /**
     * Fills only public fields, with stored values as they are, unlike the Firebase client, which
     * also uses setters and converts values such as numbers to the field type.
     */
    public <T> T getValue(Class<T> valueType) {
        try {
            T object = valueType.newInstance();
            for (Field field : valueType.getFields())
                field.set(object, child(field.getName()).getValue());
            return object;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException(e);
        }
    }
}
