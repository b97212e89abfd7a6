// Stands in for com.google.firebase:firebase-storage (not served): a path in the in-memory bucket.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public String getPath() {
        return path;
    }

    /** Stores the bytes under this path; the returned task has already succeeded. */
    public Task<UploadTask.TaskSnapshot> putBytes(byte[] bytes) {
        storage.objects.put(path, bytes.clone());
        return Tasks.forResult(new UploadTask.TaskSnapshot(bytes.length));
    }
}
