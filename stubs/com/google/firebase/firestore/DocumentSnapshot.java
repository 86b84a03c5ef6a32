// Stand-in for Cloud Firestore (not the real library): a read copy of one document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    final Map<String, Object> data; // null when the document does not exist

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return id;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DocMapper.toObject(data, id, valueType);
    }
}
