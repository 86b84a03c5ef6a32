/*
 * Adds StoreCategory records to the Firestore STORE_CATEGORY collection and lists them, passing
 * results and errors to the caller's listeners.
 */
package me.quarero.lib.store.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.store.StoreCategory;

public class Db_StoreCategory {


    public Db_StoreCategory() {
    }

    /**
     * Each call creates a new document with a generated id, so saving the same category twice
     * produces two documents.
     */
    public void save(StoreCategory store, OnSuccessListener<DocumentReference> onSaved, OnFailureListener onFailure) {
        FSConnect.get()
                .collection("STORE_CATEGORY")
                .add(store)
                .addOnSuccessListener(onSaved)
                .addOnFailureListener(onFailure);
    }

    /**
     * Returns at most the first 20 categories, sorted by categoryName in ascending order; there is
     * no paging past them.
     */
    public void listAll(OnSuccessListener<QuerySnapshot> onp, OnFailureListener onf) {

        FSConnect.get()
                .collection("STORE_CATEGORY")
                .orderBy("categoryName")
                .limit(20)
                .get()
                .addOnSuccessListener(onp)
                .addOnFailureListener(onf);

    }

}
