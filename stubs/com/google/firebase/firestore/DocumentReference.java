// Stand-in for Cloud Firestore (not the real library): one document of the in-memory store.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;
    private final String id;

    DocumentReference(FirebaseFirestore db, String path, String id) {
        this.db = db;
        this.path = path;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Task<DocumentSnapshot> get() {
        if (FirebaseFirestore.unreachable) {
            return Tasks.forException(new FirebaseException("UNAVAILABLE"));
        }
        return Tasks.forResult(new DocumentSnapshot(id, db.read(path, id)));
    }

    public Task<Void> set(Object data) {
        db.write(path, id, DocMapper.toMap(data));
        return Tasks.forResult(null);
    }

    public Task<Void> update(Map<String, Object> data) {
        // Keys are merged as literal top-level names here, so "a.b" does not reach a nested field,
        // and FieldValue sentinels are not applied, unlike Firestore.
        if (!db.update(path, id, DocMapper.toMap(data))) {
            return Tasks.forException(new FirebaseException("NOT_FOUND: No document to update: " + path + "/" + id));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        db.write(path, id, null);
        return Tasks.forResult(null);
    }
}
