/*
 * Turns either a Firestore query result or a JSON string into StoreItem and ItemCategory objects.
 * The constructor chosen decides the source: when no snapshot was given, each getter parses json
 * with JParser instead. Each getter resets its field before filling it, so repeated calls do not
 * accumulate results.
 */
package me.quarero.lib.items.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.query.JParser;

import java.util.ArrayList;

import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.itms.StoreItem;

public class J_StoreItem {

    QuerySnapshot snapshots;
    String json;

    public J_StoreItem(String json) {
        this.json = json;
    }

    public J_StoreItem(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }

    StoreItem storeItem = new StoreItem();

    public StoreItem getStoreItem() {
        storeItem = new StoreItem();
        // Takes only the first document; an empty snapshot yields a fresh empty StoreItem.
        if (snapshots == null) return new JParser<>(StoreItem.class).setString(json).getModel();
        if(!snapshots.isEmpty()){
            storeItem = snapshots.getDocuments().get(0).toObject(StoreItem.class);
        }
        return storeItem;
    }

    ArrayList<StoreItem> storeItems = new ArrayList<>();

    public ArrayList<StoreItem> getStoreItems() {
        storeItems = new ArrayList<>();
        if (snapshots == null) return new JParser<>(StoreItem.class).setString(json).getList();
        if (!snapshots.isEmpty()) {
            for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
                StoreItem item = snapshot.toObject(StoreItem.class);
                // The document id is copied into each item so that later updates can address the
                // document by it.
                item.setId(snapshot.getId());
                storeItems.add(item);
            }
        }
        return storeItems;
    }

    ItemCategory category = new ItemCategory();

    ArrayList<ItemCategory> categories = new ArrayList<>();

    public ArrayList<ItemCategory> getCategories() {

        categories = new ArrayList<>();
        if (snapshots == null) return new JParser<>(ItemCategory.class).setString(json).getList();
        if (!snapshots.isEmpty()) {
            for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
                ItemCategory category = snapshot.toObject(ItemCategory.class);
                // As with items, each category gets its document id for later lookups by id.
                category.setId(snapshot.getId());
                categories.add(category);
            }
        }
        return categories;
    }
}
