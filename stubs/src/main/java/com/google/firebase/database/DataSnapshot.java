// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database): the data
// at one path of the in-memory tree as it was when the snapshot was taken.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String path) {
        List<String> p = FirebaseDatabase.split(path);
        return new DataSnapshot(p.get(p.size() - 1), FirebaseDatabase.valueAt(value, p), null);
    }

    /** In key order, or by the value of the child the query was ordered by (ties by key). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue(), null));
            }
        }
        if (orderBy != null) {
            Collections.sort(children, new Comparator<DataSnapshot>() {
                @Override
                public int compare(DataSnapshot a, DataSnapshot b) {
                    int c = compareValues(a.child(orderBy).value, b.child(orderBy).value);
                    return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.key, b.key);
                }
            });
        }
        return children;
    }

    /** String, Long, Double, Boolean, a List for keys 0..n-1, a Map otherwise; null if missing. */
    public Object getValue() {
        return plain(value);
    }

    /** The node's fields filled into a new valueType; keys it lacks are ignored. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : FirebaseDatabase.GSON.fromJson(FirebaseDatabase.GSON.toJsonTree(plain(value)), valueType);
    }

    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<?, ?> map = (Map<?, ?>) v;
        int i = 0;
        boolean list = true;
        for (Object k : map.keySet()) {
            if (!k.equals(String.valueOf(i++))) list = false;
        }
        if (list) {
            List<Object> out = new ArrayList<>();
            for (Object c : map.values()) out.add(plain(c));
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    /** The real order of values: missing, false, true, numbers, strings, then objects. */
    private static int compareValues(Object a, Object b) {
        int c = Integer.compare(rank(a), rank(b));
        if (c != 0) return c;
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        return v instanceof String ? 4 : 5;
    }
}
