/*
 * Fetches one store's items from STORE_ITEMS, twenty at a time, with the newest updateOn first.
 * The first all overload loads the first page. The second continues after a cursor, so callers
 * page by passing back the updateOn value of the last item they hold. search matches items by
 * searchKey prefix within one store.
 */
package me.quarero.lib.items.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.tbls.T__StoreItem;

public class Db__ItemLoader implements T__StoreItem {
    int page = 1;

    public Db__ItemLoader() {
    }

    public void all(String _id, OnSuccessListener<QuerySnapshot> success, OnFailureListener onFail) {
        FSConnect.get()
                .collection("STORE_ITEMS")
                .whereEqualTo("storeId", _id)
                .orderBy("updateOn",  Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }

    /**
     * lastItem is compared against updateOn, the ordering field, so it must be an updateOn
     * timestamp; documents whose updateOn equals it are not returned again.
     */
    public void all(String _id, long lastItem, OnSuccessListener<QuerySnapshot> success, OnFailureListener onFail) {
        FSConnect.get()
                .collection("STORE_ITEMS")
                .whereEqualTo("storeId", _id)
                .orderBy("updateOn",  Query.Direction.DESCENDING)
                .startAfter(lastItem)
                .limit(20)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }

    /**
     * The range from searchStr up to searchStr plus a high character covers keys that start with
     * searchStr: for "app", "apple" falls inside while "apq" does not.
     */
    public void search(String searchStr, String store, OnSuccessListener<QuerySnapshot> success) {
        FSConnect.get()
                .collection("STORE_ITEMS")
                .whereEqualTo("storeId", store)
                .whereGreaterThanOrEqualTo("searchKey", searchStr)
                .whereLessThanOrEqualTo("searchKey", searchStr + "\uf7ff")
                .limit(20)
                .get()
                .addOnSuccessListener(success);
    }

    public Db__ItemLoader setPage(int page) {
        this.page = page;
        return this;
    }
}
