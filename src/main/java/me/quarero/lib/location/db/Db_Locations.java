/*
 * Stores and searches city location records in the Firestore STORE_LOCATIONS collection through
 * the shared FSConnect instance. save first queries for a document with the same city and adds the
 * record only when that query finds none, so each city is kept once. load runs a prefix search on
 * searchKey and passes the results to the caller's listeners.
 */
package me.quarero.lib.location.db;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.store.Locations;
import me.quarero.lib.utils.tbls.T__StoreLocation;

public class Db_Locations implements T__StoreLocation {


    public void save(Locations locations) {
        FSConnect.get()
                .collection("STORE_LOCATIONS")
                .whereEqualTo("city", locations.getCity())
                .get()
                .addOnSuccessListener(snapshots -> {
                    // A failed query has no listener attached, so nothing is inserted in that case
                    // either.
                    if (snapshots.isEmpty()) {
                        insert(locations);
                    }
                });
    }

    private void insert(Locations locations) {
        FSConnect.get().collection("STORE_LOCATIONS").add(locations);
    }

    public void load(String prefix, OnSuccessListener<QuerySnapshot> success, OnFailureListener fails) {
        // prefix search: every key starting with the given text
        FSConnect.get()
                .collection("STORE_LOCATIONS")
                .orderBy("searchKey")
                .startAt(prefix)
                .endAt(prefix + "\uf8ff")
                .limit(10)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(fails);
    }
}
