// Stand-in for Cloud Firestore (not the real library): writes gathered and applied together on commit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch set(final DocumentReference ref, Object data) {
        final Map<String, Object> fields = DocMapper.toMap(data);
        writes.add(() -> db.write(ref.path, ref.getId(), fields));
        return this;
    }

    /**
     * The batch can be committed again and replays its writes, whereas Firestore throws when a
     * batch is used after commit().
     */
    public Task<Void> commit() {
        if (FirebaseFirestore.unreachable) {
            return Tasks.forException(new FirebaseException("UNAVAILABLE"));
        }
        synchronized (db) {
            for (Runnable w : writes) {
                w.run();
            }
        }
        return Tasks.forResult(null);
    }
}
