// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database): a path of the
// in-memory tree kept by FirebaseDatabase, optionally ordered by one child's value.
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    final String orderBy;

    Query(FirebaseDatabase db, List<String> path, String orderBy) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
    }

    /** The snapshots this query delivers list their children sorted by that child's value. */
    public Query orderByChild(String child) {
        return new Query(db, path, child);
    }

    /**
     * The listener gets the current data on the main thread after this call returns, and again
     * after every change of the data under this path.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, orderBy, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}
