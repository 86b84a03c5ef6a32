/*
 * Turns JSON strings and Firestore snapshots into Store objects. When there is nothing to parse,
 * the single-store methods return the store field, which is a blank Store unless an earlier call
 * on the same instance replaced it. Stores read from Firestore get their id from the document id.
 */
package me.quarero.lib.store.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.peasx.app.droidglobal.http.query.JParser;

import java.util.ArrayList;

import me.quarero.lib.utils.models.store.Store;

public class J_Store {


    ArrayList<Store> stores = new ArrayList<>();
    Store store = new Store();


    public J_Store() {
    }


    /**
     * Null or empty JSON returns the current store field unchanged.
     */
    public Store getStore(String json) {
        if (json != null && !json.isEmpty()) {
            store = new Gson().fromJson(json, Store.class);
        }
        return store;
    }

    @Deprecated
    public ArrayList<Store> getStores(String json) {
        JParser<Store> parser = new JParser<>(Store.class).setString(json);
        // Takes the parsed list only when the parser reports a positive success value; otherwise
        // the previous list is returned.
        if (parser.getIntSuccess() > 0) {
            stores = parser.getList();
        }
        return stores;
    }


    public Store getStore(DocumentSnapshot ds) {
        if (!ds.exists()) {
            return store;
        }

        store = ds.toObject(Store.class);
        store.setId(ds.getId());

        return store;

    }

    /**
     * Only the first document of the result is used and any others are ignored.
     */
    public Store getStore(QuerySnapshot ds) {
        if (ds.isEmpty()) {
            return store;
        }

        DocumentSnapshot documentSnapshot = ds.getDocuments().get(0);

        store = documentSnapshot.toObject(Store.class);
        store.setId(documentSnapshot.getId());

        return store;

    }


    /**
     * Appends to the stores field, so two calls on one instance return both results together; a
     * fresh J_Store per query returns just that query's stores.
     */
    public ArrayList<Store> getStores(QuerySnapshot ds) {
        if (ds.isEmpty()) {
            return stores;
        }


        for (DocumentSnapshot snapshot : ds.getDocuments()) {
            Store store = snapshot.toObject(Store.class);
            store.setId(snapshot.getId());
            stores.add(store);
        }

        return stores;

    }


}
