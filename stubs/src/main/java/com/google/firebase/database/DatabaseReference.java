// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database): a
// path of the in-memory tree kept by FirebaseDatabase, with the writes the app makes.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null);
    }

    public DatabaseReference child(String path) {
        List<String> p = new ArrayList<>(this.path);
        p.addAll(FirebaseDatabase.split(path));
        return new DatabaseReference(db, p);
    }

    /** A child under a new unique key; keys made later sort after earlier ones. Writes nothing. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            return child("-" + Long.toString(lastPush, 36));
        }
    }

    /** The last part of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Each key is a path below this one; its value replaces what is there, and null deletes. */
    public void updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            writes.put(child(e.getKey()).path, e.getValue());
        }
        db.write(writes);
    }

    public void removeValue() {
        db.write(Collections.<List<String>, Object>singletonMap(path, null));
    }
}
