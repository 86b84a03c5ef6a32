/*
 * Writes Store records to the Firestore STORES collection and caches one Store as JSON on the
 * device. save adds a new document, updateStore replaces a whole document, and each updateX method
 * builds a map of a few fields and hands it to the private update, which changes only those fields
 * on the document named by the store's id. Apart from save, no method attaches listeners, so their
 * outcome is not reported back to the caller.
 */
package me.quarero.lib.store.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.tbls.T__Store;

public class Db_MyStore_Save implements T__Store {

    public Db_MyStore_Save() {
    }

    /**
     * Firestore generates the document id here and the Store's own id is not used, so callers read
     * the new id from the DocumentReference passed to onSaved.
     */
    public void save(Store store, OnSuccessListener<DocumentReference> onSaved, OnFailureListener onFailure) {
        FSConnect.get()
                .collection("STORES")
                .add(store)
                .addOnSuccessListener(onSaved)
                .addOnFailureListener(onFailure);
    }

    /**
     * Stamps lastUpdate with the device clock in milliseconds so that the edit time is stored
     * alongside the category fields.
     */
    public void updateCategory(Store store) {
        Map map = new HashMap<>();
        map.put("categoryId", store.getCategoryId());
        map.put("category", store.getCategory());
        map.put("lastUpdate", System.currentTimeMillis());

        update(store, map);

    }

    public void updateAddr(Store store) {
        Map map = new HashMap<>();
        map.put("storeName", store.getStoreName());
        map.put("email", store.getEmail());
        map.put("phoneNo", store.getPhoneNo());
        map.put("whatsAppNo", store.getWhatsAppNo());
        map.put("address", store.getAddress());
        map.put("city", store.getCity());
        map.put("zip", store.getZip());
        map.put("lastUpdate", System.currentTimeMillis());
        update(store, map);

    }

    public void updateContact(Store store) {
        Map map = new HashMap<>();
        map.put("email", store.getEmail());
        map.put("phoneNo", store.getPhoneNo());
        map.put("whatsAppNo", store.getWhatsAppNo());
        map.put("lastUpdate", System.currentTimeMillis());
        update(store, map);

    }

    /**
     * A logo change bumps both lastUpdate and lastActive; each value comes from its own
     * currentTimeMillis call, so the two can differ by a millisecond.
     */
    public void updateLogo(Store store) {
        Map map = new HashMap<>();
        map.put("storeLogo", store.getStoreLogo());
        map.put("lastUpdate", System.currentTimeMillis());
        map.put("lastActive", System.currentTimeMillis());
        update(store, map);
    }

    public void updateLastActive(Store store) {
        Map map = new HashMap<>();
        map.put("lastActive", System.currentTimeMillis());
        update(store, map);
    }

    /**
     * The count is copied from the Store as given: nothing is incremented here and no timestamp is
     * touched.
     */
    public void updateItemCount(Store store) {
        Map map = new HashMap<>();
        map.put("itemCount", store.getItemCount());
        update(store, map);
    }


    public void updateOrderCount(Store store) {
        Map map = new HashMap<>();
        map.put("orderReceived", store.getOrderReceived());
        map.put("orderDelivered", store.getOrderDelivered());
        update(store, map);
    }

    /**
     * Firestore update changes only the keys in the map and fails if no document has this id, so
     * store.getId() must name an existing document.
     */
    private void update(Store store, Map map) {
        FSConnect.get().collection("STORES")
                .document(store.getId())
                .update(map);
    }

    /**
     * Overwrites the whole document with the Store after setting lastUpdate on the passed object
     * itself, so the caller's Store also carries the new time.
     */
    public void updateStore(Store store) {
        store.setLastUpdate(System.currentTimeMillis());
        FSConnect.get().collection("STORES")
                .document(store.getId()).set(store);
    }

    /**
     * Serialises the Store with Gson under STORE_DETAIL, the entry that Db_MyStore.getMyStore
     * parses back.
     */
    public void saveToLocal(Context ctx, Store store) {
        String json = new Gson().toJson(store);
        new DataManager(ctx).save(DataID.STORE_DETAIL, json);

    }


}
