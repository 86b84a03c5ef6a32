// Stand-in for Firebase Storage (not the real library): files are kept in a local folder,
// <java.io.tmpdir>/firebase-storage, under the reference's path.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE =
            new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage"));
    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference(String path) {
        return new StorageReference(new File(root, path));
    }
}
