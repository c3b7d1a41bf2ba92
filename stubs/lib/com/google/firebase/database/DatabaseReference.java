package com.google.firebase.database;

/** Stand-in for Firebase Realtime Database's reference (see FirebaseDatabase): a path that no data reaches. */
public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(path + "/" + pathString);
    }

    public String getKey() {
        int i = path.lastIndexOf('/');
        return i < 0 ? path : path.substring(i + 1);
    }

    /** No server: the listener is kept by nobody and never called. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
    }
}
