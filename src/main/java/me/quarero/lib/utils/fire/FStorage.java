/*
 * Uploads a local image file to Firebase Storage under one of three fixed folders, for product,
 * store-logo or user images. Each upload method builds a file URI from the path, names the stored
 * object after the file's last path segment and hands the caller's listeners to the upload task,
 * so the result arrives asynchronously.
 */
package me.quarero.lib.utils.fire;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class FStorage {
    private static final String refProduct = "images/products";
    private static final String refStoreLogo = "images/storeLogo";
    private static final String refUsers = "images/users";
    FirebaseStorage storage;

    public FStorage() {
        storage = FirebaseStorage.getInstance();
    }

    /**
     * Example: localPath /data/x/p1.png is stored as images/products/p1.png, and a later file with
     * the same name replaces that object.
     */
    public void uploadItemImage(String localPath,
                                OnSuccessListener<UploadTask.TaskSnapshot> success,
                                OnFailureListener onFail) {

        File file = new File(localPath);
        Uri uri = Uri.fromFile(file);
        // Both listeners attach to the same task, so their order doesn't decide which one fires,
        // and a task reports only one outcome.
        storage.getReference(refProduct).child(uri.getLastPathSegment()).putFile(uri).addOnFailureListener(onFail).addOnSuccessListener(success);
    }

    public void uploadStoreLogo(String localPath,
                                OnSuccessListener<UploadTask.TaskSnapshot> success,
                                OnFailureListener onFail) {

        File file = new File(localPath);
        Uri uri = Uri.fromFile(file);
        storage.getReference(refStoreLogo).child(uri.getLastPathSegment()).putFile(uri).addOnFailureListener(onFail).addOnSuccessListener(success);
    }

    public void uploadProfileImage(String localPath,
                                OnSuccessListener<UploadTask.TaskSnapshot> success,
                                OnFailureListener onFail) {

        File file = new File(localPath);
        Uri uri = Uri.fromFile(file);
        storage.getReference(refUsers).child(uri.getLastPathSegment()).putFile(uri).addOnFailureListener(onFail).addOnSuccessListener(success);
    }
}
