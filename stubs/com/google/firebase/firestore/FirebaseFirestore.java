// Stand-in for Cloud Firestore (not the real library): one in-memory document store for the
// process. Collections keep documents in insertion order; a document is a map of field values.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    // collection path -> document id -> fields
    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    // Test-only switch, never set by the app: while true, reads and batch commits fail as when the
    // server cannot be reached.
    public static boolean unreachable;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized Map<String, Object> read(String path, String id) {
        Map<String, Object> doc = docs(path).get(id);
        return doc == null ? null : new LinkedHashMap<>(doc);
    }

    // null fields delete the document
    synchronized void write(String path, String id, Map<String, Object> fields) {
        if (fields == null) {
            docs(path).remove(id);
        } else {
            docs(path).put(id, fields);
        }
    }

    synchronized boolean update(String path, String id, Map<String, Object> fields) {
        Map<String, Object> doc = docs(path).get(id);
        if (doc == null) {
            return false;
        }
        // Dotted keys stay literal here; Firestore's update treats "a.b" as a nested field path.
        doc.putAll(fields);
        return true;
    }

    synchronized List<DocumentSnapshot> documents(String path) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : docs(path).entrySet()) {
            out.add(new DocumentSnapshot(e.getKey(), new LinkedHashMap<>(e.getValue())));
        }
        return out;
    }

    private Map<String, Map<String, Object>> docs(String path) {
        return collections.computeIfAbsent(path, k -> new LinkedHashMap<>());
    }
}
