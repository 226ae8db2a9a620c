// Stand-in for Firebase Realtime Database (com.google.firebase.database), which is not served here: receives the data at a path.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
