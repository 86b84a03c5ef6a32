/*
 * Creates and edits store items in the STORE_ITEMS collection. add stores a whole item under a
 * generated id. Each update method builds a map of just the fields it changes and hands it to one
 * of two private update helpers, which address the document by the item's id. updateItem,
 * updateItemCategory and updateImageLink also stamp updateOn with the current time, which moves
 * the item to the front of the newest-first listing.
 */
package me.quarero.lib.items.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.tbls.T__StoreItem;

public class Db__ItemSave implements T__StoreItem {
    Context context;

    public Db__ItemSave() {
    }

    public Db__ItemSave(Context context) {
        this.context = context;
    }

    public void add(StoreItem storeItem, OnSuccessListener<DocumentReference> success) {
        FSConnect.get().collection("STORE_ITEMS").add(storeItem).addOnSuccessListener(success);
    }

    public void updateItem(StoreItem storeItem, OnSuccessListener<Void> success) {
        Map<String, Object> values = new HashMap<>();
        values.put("itemCode", storeItem.getItemCode());
        values.put("itemName", storeItem.getItemName());
        values.put("itemPacking", storeItem.getItemPacking());
        values.put("itemDescription", storeItem.getItemDescription());
        values.put("mrp", storeItem.getMrp());
        values.put("salePrice", storeItem.getSalePrice());
        values.put("updateOn", System.currentTimeMillis());
        update(storeItem, values, success);
    }


    public void updateItemCategory(StoreItem item) {
        Map<String, Object> values = new HashMap<>();
        values.put("categoryId", item.getCategoryId());
        values.put("categoryName", item.getCategoryName());
        values.put("updateOn", System.currentTimeMillis());
        update(item.getId(), values);
    }

    public void updateImageLink(StoreItem storeItem){
        Map<String, Object> values = new HashMap<>();
        values.put("image", storeItem.getImage());
        values.put("updateOn", System.currentTimeMillis());
        update(storeItem.getId(),values);
    }

    /**
     * isActive changes without touching updateOn, so a status toggle keeps the item's place in the
     * newest-first listing.
     */
    public void updateStatus(StoreItem item) {
        Map<String, Object> values = new HashMap<>();
        values.put("isActive", item.getIsActive());
        update(item.getId(), values);
    }

    /**
     * No listener is attached here, and Firestore's update only modifies a document that already
     * exists.
     */
    private void update(String id, Map<String, Object> values) {
        FSConnect.get().collection("STORE_ITEMS").document(id).update(values);
    }

    private void update(StoreItem item, Map<String, Object> values, OnSuccessListener<Void> success) {
        FSConnect.get().collection("STORE_ITEMS").document(item.getId()).update(values).addOnSuccessListener(success);
    }
}
