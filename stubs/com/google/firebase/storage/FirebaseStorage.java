// Stands in for com.google.firebase:firebase-storage (not served): a bucket kept in memory, by path.
package com.google.firebase.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseStorage {
    private static final Map<String, FirebaseStorage> INSTANCES = new ConcurrentHashMap<>();

    final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance(String url) {
        return INSTANCES.computeIfAbsent(url, u -> new FirebaseStorage());
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}
