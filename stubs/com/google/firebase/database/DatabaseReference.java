// Stand-in for Firebase Realtime Database (com.google.firebase.database), which is not served here: a path in the in-process tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * setValue returns nothing here, unlike Firebase, whose setValue returns a Task.
 */
public class DatabaseReference {
    private final List<String> path;

    DatabaseReference(List<String> path) {
        this.path = Collections.unmodifiableList(path);
    }

    public DatabaseReference child(String childPath) {
        List<String> full = new ArrayList<>(path);
        full.addAll(FirebaseDatabase.split(childPath));
        return new DatabaseReference(full);
    }

    public void setValue(Object value) {
        FirebaseDatabase.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.addListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.removeListener(path, listener);
    }
}
