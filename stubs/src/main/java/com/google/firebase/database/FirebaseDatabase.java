// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database), which
// no registry here serves. The database is an in-memory JSON tree seeded from the file named by
// the system property "firebase.seed" (default stubs/data/firebase.json). The tree is never
// changed in place: a write builds new maps along its path, so a snapshot can keep the root it
// was taken from.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    static final Gson GSON = new Gson();

    /** Child order of the real database: integer keys first, by number, then the rest by text. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            boolean ia = a.matches("0|[1-9][0-9]{0,9}"), ib = b.matches("0|[1-9][0-9]{0,9}");
            if (ia && ib) return Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (ia != ib) return ia ? -1 : 1;
            return a.compareTo(b);
        }
    };

    private static FirebaseDatabase instance;

    /** Null, or a TreeMap (KEY_ORDER) whose values are String, Long, Double, Boolean or TreeMap. */
    private Object root;
    private final List<Listen> listens = new ArrayList<>();

    private FirebaseDatabase() {
        String seed = System.getProperty("firebase.seed", "stubs/data/firebase.json");
        try (Reader reader = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            root = fromJson(new JsonParser().parse(reader));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the Firebase seed " + seed, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    /**
     * Forgets the database with its listeners; the next getInstance() reads the seed named by
     * "firebase.seed" again. For tests.
     */
    public static synchronized void reset() {
        instance = null;
    }

    /** Accepted; the tree lives in memory only. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, split(path));
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) out.add(s);
        }
        return out;
    }

    /** Stores each value (null deletes) at its path, then tells the listeners whose data changed. */
    void write(Map<List<String>, Object> updates) {
        Object before = root;
        for (Map.Entry<List<String>, Object> e : updates.entrySet()) {
            root = put(root, e.getKey(), 0, fromJson(GSON.toJsonTree(e.getValue())));
        }
        for (Listen l : listens) {
            if (!Objects.equals(valueAt(before, l.path), valueAt(root, l.path))) deliver(l, root);
        }
    }

    void listen(List<String> path, String orderBy, ValueEventListener listener) {
        Listen l = new Listen(path, orderBy, listener);
        listens.add(l);
        deliver(l, root);
    }

    void unlisten(List<String> path, ValueEventListener listener) {
        for (Iterator<Listen> it = listens.iterator(); it.hasNext(); ) {
            Listen l = it.next();
            if (l.listener == listener && l.path.equals(path)) it.remove();
        }
    }

    /** Hands the data under the listener's path, as it is in tree, to the main thread. */
    private void deliver(final Listen l, final Object tree) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listens.contains(l)) return;
                String key = l.path.isEmpty() ? null : l.path.get(l.path.size() - 1);
                l.listener.onDataChange(new DataSnapshot(key, valueAt(tree, l.path), l.orderBy));
            }
        });
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of node with value at path; maps left empty are dropped, as the real one does. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        TreeMap<String, Object> map = node instanceof TreeMap
                ? new TreeMap<>((TreeMap<String, Object>) node) : new TreeMap<String, Object>(KEY_ORDER);
        Object child = put(map.get(path.get(i)), path, i + 1, value);
        if (child == null) map.remove(path.get(i));
        else map.put(path.get(i), child);
        return map.isEmpty() ? null : map;
    }

    /** JSON to tree values: whole numbers become Long, arrays maps keyed "0", "1", ... */
    private static Object fromJson(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isString()) return p.getAsString();
            String number = p.getAsString();
            return number.matches("-?[0-9]+") ? (Object) Long.valueOf(number) : (Object) p.getAsDouble();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (e.isJsonArray()) {
            int i = 0;
            for (JsonElement c : e.getAsJsonArray()) {
                Object v = fromJson(c);
                if (v != null) map.put(String.valueOf(i), v);
                i++;
            }
        } else {
            for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) {
                Object v = fromJson(c.getValue());
                if (v != null) map.put(c.getKey(), v);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static final class Listen {
        final List<String> path;
        final String orderBy;
        final ValueEventListener listener;

        Listen(List<String> path, String orderBy, ValueEventListener listener) {
            this.path = path;
            this.orderBy = orderBy;
            this.listener = listener;
        }
    }
}
