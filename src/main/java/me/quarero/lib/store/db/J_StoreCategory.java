/*
 * Converts Firestore snapshots into StoreCategory objects, each with its id set from the document
 * id. getStoreCategories also keeps the last document of the result in lastDocumentOnList, marking
 * the position of the final item read.
 */
package me.quarero.lib.store.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import me.quarero.lib.utils.models.store.StoreCategory;

public class J_StoreCategory {


    ArrayList<StoreCategory> storeCategories = new ArrayList<>();
    StoreCategory storeCategory = new StoreCategory();
    /**
     * Set only by getStoreCategories on a non-empty result, and null until then.
     */
    DocumentSnapshot lastDocumentOnList;

    public J_StoreCategory() {
    }


    public StoreCategory getStore(DocumentSnapshot ds) {
        if (!ds.exists()) {
            return storeCategory;
        }

        storeCategory = ds.toObject(StoreCategory.class);
        storeCategory.setId(ds.getId());

        return storeCategory;

    }

    /**
     * Reads only the first document; an empty result returns the current storeCategory field.
     */
    public StoreCategory getStore(QuerySnapshot snapshot) {
        if (snapshot.isEmpty()) {
            return storeCategory;
        }

        DocumentSnapshot ds = snapshot.getDocuments().get(0);
        storeCategory = ds.toObject(StoreCategory.class);
        storeCategory.setId(ds.getId());

        return storeCategory;

    }

    /**
     * Unlike J_Store.getStores, this starts a new list for each non-empty result, so earlier
     * results are dropped; an empty result returns the previous list.
     */
    public ArrayList<StoreCategory> getStoreCategories(QuerySnapshot ds) {
        if (ds.isEmpty()) {
            return storeCategories;
        }

        List<DocumentSnapshot> snapshots = ds.getDocuments();
        // Takes the last element, so for 20 documents this is index 19.
        lastDocumentOnList = snapshots.get(snapshots.size() - 1);

        storeCategories = new ArrayList<>();

        for (DocumentSnapshot snapshot : snapshots) {
            StoreCategory storeCategory = snapshot.toObject(StoreCategory.class);
            storeCategory.setId(snapshot.getId());
            storeCategories.add(storeCategory);
        }

        return storeCategories;

    }


}
