/*
 * Reads and adds item categories in the ITEM_CATEGORY collection of the store returned by
 * FSConnect.get(). Both calls are asynchronous: results arrive only through the given success or
 * failure listener, never as return values.
 */
package me.quarero.lib.items.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.itms.ItemCategory;

public class Db_ItemCategory {
    public Db_ItemCategory() {
    }

    public void all(OnSuccessListener<QuerySnapshot> success, OnFailureListener onFail) {
        FSConnect.get()
                .collection("ITEM_CATEGORY")
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }

    /**
     * add gives the new document a generated id, which the success listener receives in its
     * DocumentReference.
     */
    public void save(ItemCategory category, OnSuccessListener<DocumentReference> onOk, OnFailureListener onFailed) {
        FSConnect.get()
                .collection("ITEM_CATEGORY")
                .add(category)
                .addOnSuccessListener(onOk)
                .addOnFailureListener(onFailed);
    }
}
