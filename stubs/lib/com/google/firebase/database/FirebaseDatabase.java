package com.google.firebase.database;

/**
 * Stand-in for Firebase Realtime Database, which no registry here serves: there is no database
 * server, so references hand their listeners no data (as a device that stays offline).
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
