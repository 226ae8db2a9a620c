// Stand-in for Firebase Realtime Database (com.google.firebase.database), which is not served here: one in-process tree shared by the whole app.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the tree in this process only, with no server and no persistence. Unlike Firebase, values
 * other than maps are stored as given, so a written Integer reads back as an Integer rather than a
 * Long and objects are not turned into maps. Path keys are not checked for forbidden characters,
 * and onCancelled is never called.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private static final Object LOCK = new Object();
    /** The whole tree: null when empty, a Map for a subtree, else a leaf value. */
    private static Object data;
    private static final List<Registration> REGISTRATIONS = new ArrayList<>();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(split(path));
    }

    static List<String> split(String path) {
        List<String> segments = new ArrayList<>();
        if (path != null) {
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    segments.add(segment);
                }
            }
        }
        return segments;
    }

    /** Deep copy; maps get String keys, null entries and empty maps are dropped (null when nothing is left). */
    static Object copy(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object child = copy(entry.getValue());
            if (child != null) {
                result.put(String.valueOf(entry.getKey()), child);
            }
        }
        return result.isEmpty() ? null : result;
    }

    private static Object read(List<String> path) {
        Object node = data;
        for (String segment : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new LinkedHashMap<String, Object>();
        }
        Map<String, Object> map = (Map<String, Object>) node;
        String segment = path.get(index);
        Object child = put(map.get(segment), path, index + 1, value);
        if (child == null) {
            map.remove(segment);
        } else {
            map.put(segment, child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    private static String keyOf(List<String> path) {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    static void write(List<String> path, Object value) {
        Object stored = copy(value);
        synchronized (LOCK) {
            List<Registration> affected = new ArrayList<>();
            List<Object> before = new ArrayList<>();
            for (Registration registration : REGISTRATIONS) {
                if (related(registration.path, path)) {
                    affected.add(registration);
                    before.add(copy(read(registration.path)));
                }
            }
            data = put(data, path, 0, stored);
            for (int i = 0; i < affected.size(); i++) {
                Registration registration = affected.get(i);
                Object after = copy(read(registration.path));
                Object old = before.get(i);
                if (after == null ? old != null : !after.equals(old)) {
                    registration.deliver(after);
                }
            }
        }
    }

    static void addListener(List<String> path, ValueEventListener listener) {
        synchronized (LOCK) {
            Registration registration = new Registration(path, listener);
            REGISTRATIONS.add(registration);
            registration.deliver(copy(read(path)));
        }
    }

    static void removeListener(List<String> path, ValueEventListener listener) {
        synchronized (LOCK) {
            for (Iterator<Registration> it = REGISTRATIONS.iterator(); it.hasNext(); ) {
                Registration registration = it.next();
                if (registration.listener == listener && registration.path.equals(path)) {
                    registration.active = false;
                    it.remove();
                }
            }
        }
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener listener;
        volatile boolean active = true;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        /** Posts the snapshot to the main thread; dropped if the listener is removed before it runs. */
        void deliver(Object value) {
            final DataSnapshot snapshot = new DataSnapshot(keyOf(path), value);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (active) {
                        listener.onDataChange(snapshot);
                    }
                }
            });
        }
    }
}
