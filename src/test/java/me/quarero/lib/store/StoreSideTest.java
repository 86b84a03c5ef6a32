/*
 * Runs the store-side data classes against Firestore and checks each result by reading back the
 * stored documents. The first test covers a store being created and updated, the owner's storeId,
 * store and item categories, item search by name prefix within one store, and city locations saved
 * without duplicates. The second lists and edits orders, then drives Order_Detail_Utils dialogs
 * that move an order's status from 0 to 10 (accepted), 100 (delivered) or 11 (rejected). Callback
 * results are gathered in answer and checked after idle() has run the posted listeners.
 */
package me.quarero.lib.store;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import me.quarero.app.AppHost;
import me.quarero.app.orders.ui.Order_Detail_Utils;
import me.quarero.lib.items.db.Db_ItemCategory;
import me.quarero.lib.items.db.Db__ItemLoader;
import me.quarero.lib.items.db.Db__ItemSave;
import me.quarero.lib.location.db.Db_Locations;
import me.quarero.lib.orders.db.Db__CartMaster;
import me.quarero.lib.orders.db.Db__OMasterLoader;
import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.store.db.Db_MyStore;
import me.quarero.lib.store.db.Db_MyStore_Save;
import me.quarero.lib.store.db.Db_StoreCategory;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.itms.ItemCategory;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Locations;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreCategory;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.models.xtra.VM_Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The data layer's store-side calls, checked by what reached Firestore. */
public class StoreSideTest extends AppHost {
    /**
     * Collects callback results across calls and is emptied between the parts of a test.
     */
    private final List<String> answer = new ArrayList<>();

    /**
     * Reads one document into a model with getResult at once, with no idle() before it.
     */
    private <T> T doc(String collection, String id, Class<T> type) {
        return fs.collection(collection).document(id).get().getResult().toObject(type);
    }

    /** The named field of each document a query answered, in its order. */
    private void keep(QuerySnapshot result, String field) {
        for (DocumentSnapshot d : result.getDocuments()) {
            // For field "id" the document id is kept; for any other field the item name is read.
            answer.add(field.equals("id") ? d.getId() : d.toObject(StoreItem.class).getItemName());
        }
    }

    private String item(String storeId, String name) {
        StoreItem item = new StoreItem();
        item.setStoreId(storeId);
        item.setItemName(name);
        item.setSearchKey(name.toLowerCase());
        // The id arrives in a posted callback, so idle() must run before getId is returned.
        new Db__ItemSave().add(item, ref -> item.setId(ref.getId()));
        idle();
        return item.getId();
    }

    @Test
    public void storeItemsCategoriesAndCitiesAreSaved() {
        Users owner = signIn("Meera", "9811111111", "Pune");
        AppStatic.setUsers(owner);
        Store store = new Store();
        store.setStoreName("Meera Mart");
        store.setUserId(owner.getId());
        // The new store's id comes from the saved reference and is filled in once idle() runs.
        new Db_MyStore_Save().save(store, ref -> store.setId(ref.getId()), e -> fail());
        idle();
        owner.setStoreId(store.getId());
        new Db_UserSave().saveStoreId(owner);
        // saveStoreId wrote the owner's storeId into the user document.
        assertEquals(store.getId(), doc(FSCollections.USERS, owner.getId(), Users.class).getStoreId());

        store.setCategoryId("grocery");
        store.setCategory("Grocery");
        new Db_MyStore_Save().updateCategory(store);
        store.setAddress("1 Station Road");
        store.setCity("Pune");
        new Db_MyStore_Save().updateAddr(store);
        store.setPhoneNo("0201112222");
        new Db_MyStore_Save().updateContact(store);
        store.setStoreLogo("file:/logo.png");
        new Db_MyStore_Save().updateLogo(store);
        new Db_MyStore_Save().updateItemCount(store);
        store.setOrderReceived(5);
        store.setOrderDelivered(4);
        new Db_MyStore_Save().updateOrderCount(store);
        Store saved = doc(FSCollections.STORES, store.getId(), Store.class);
        assertEquals("Meera Mart", saved.getStoreName());
        assertEquals("Grocery", saved.getCategory());
        assertEquals("1 Station Road", saved.getAddress());
        assertEquals("0201112222", saved.getPhoneNo());
        assertEquals("file:/logo.png", saved.getStoreLogo());
        assertTrue(saved.getLastActive() > 0);
        assertEquals(4, saved.getOrderDelivered());
        store.setStoreName("Meera Mart & Sons");
        new Db_MyStore_Save().updateStore(store);
        // The cast gives the lambda a definite listener type.
        new Db_MyStore(context).loadMyStore((OnSuccessListener<DocumentSnapshot>) d -> answer.add(d.toObject(Store.class).getStoreName()));
        idle();
        // Taking the name out leaves answer empty for the category checks.
        assertEquals("Meera Mart & Sons", answer.remove(0));
        new DataManager(context).save(3, ""); // a row holding empty JSON is still a row to update
        new Db_MyStore_Save().saveToLocal(context, store);
        // saveToLocal updated that local row, so the store read back locally has this id.
        assertEquals(store.getId(), new Db_MyStore(context).getMyStore().getId());

        for (String name : new String[]{"Pharmacy", "Bakery"}) {
            StoreCategory category = new StoreCategory();
            category.setCategoryName(name);
            new Db_StoreCategory().save(category, ref -> { }, e -> fail());
        }
        // listAll yields Bakery before Pharmacy although Pharmacy was saved first, as the expected
        // list shows.
        new Db_StoreCategory().listAll(q -> q.getDocuments().forEach(
                d -> answer.add(d.toObject(StoreCategory.class).getCategoryName())), e -> fail());
        ItemCategory rice = new ItemCategory();
        rice.setCategoryName("Rice");
        new Db_ItemCategory().save(rice, ref -> { }, e -> fail());
        // Only the first category document is kept.
        new Db_ItemCategory().all(q -> answer.add(q.getDocuments().get(0).toObject(ItemCategory.class).getCategoryName()), e -> fail());
        idle();
        assertEquals(List.of("Bakery", "Pharmacy", "Rice"), answer);
        answer.clear();

        // Three items in this store plus Basket in another store, so a search for "bas" must match
        // by prefix and by store.
        String basmati = item(store.getId(), "Basmati rice");
        item(store.getId(), "Basil");
        item(store.getId(), "Dal");
        item("other-store", "Basket");
        StoreItem change = doc(FSCollections.STORE_ITEMS, basmati, StoreItem.class);
        change.setId(basmati);
        change.setMrp(120);
        change.setSalePrice(99);
        change.setCategoryId("rice");
        change.setCategoryName("Rice");
        change.setImage("file:/rice.png");
        // The status check below expects isActive 3 to read as Out of Stock.
        change.setIsActive(3);
        // Only updateItem takes a callback, so answer ends with exactly one entry.
        new Db__ItemSave().updateItem(change, ref -> answer.add("updated"));
        new Db__ItemSave().updateItemCategory(change);
        new Db__ItemSave().updateImageLink(change);
        new Db__ItemSave().updateStatus(change);
        idle();
        StoreItem stored = doc(FSCollections.STORE_ITEMS, basmati, StoreItem.class);
        assertEquals(99, stored.getSalePrice(), 0);
        assertEquals("Rice", stored.getCategoryName());
        assertEquals("file:/rice.png", stored.getImage());
        assertEquals("Out of Stock", stored.getStatus());
        assertEquals(List.of("updated"), answer);
        answer.clear();
        new Db__ItemLoader().search("bas", store.getId(), q -> keep(q, "itemName"));
        idle();
        // Basket is in another store and Dal lacks the prefix; the order of the two results is not
        // checked.
        assertEquals(2, answer.size());
        assertTrue(answer.containsAll(List.of("Basmati rice", "Basil")));

        for (String city : new String[]{"Pune", "Pune", "Nashik"}) {
            Locations location = new Locations();
            location.setCity(city);
            new Db_Locations().save(location);
            // Each save is settled before the next one runs.
            idle();
        }
        // Pune was saved twice, yet only two location documents exist.
        assertEquals(2, docs(FSCollections.STORE_LOCATIONS).size());
    }

    /**
     * Adds an order master, fills in its id from the saved reference, and settles the save.
     */
    private OrderMaster order(String storeId, String userId, long placedOn, int status) {
        OrderMaster m = new OrderMaster();
        m.setStoreId(storeId);
        m.setUserId(userId);
        m.setPlacedOn(placedOn);
        m.setStatus(status);
        new Db__CartMaster().addMaster(m, ref -> m.setId(ref.getId()));
        idle();
        return m;
    }

    private OrderMaster stored(OrderMaster m) {
        return doc(FSCollections.ORDER_MASTER, m.getId(), OrderMaster.class);
    }

    /**
     * Text of the most recently shown dialog's message view.
     */
    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void ordersAreListedAndTheStoreDialogsChangeTheirStatus() {
        Users buyer = new Users();
        buyer.setId("buyer-1");
        AppStatic.setUsers(buyer);
        OrderMaster first = order("store-1", "buyer-1", 1000, 0);
        OrderMaster second = order("store-1", "buyer-2", 2000, 0);
        OrderMaster elsewhere = order("store-2", "buyer-1", 3000, 0);
        // The cart is the only order with status -1 and placedOn 0.
        OrderMaster cart = order("store-1", "buyer-1", 0, -1);

        // The three results land in one list. The 3000 order never appears, and the pending cart
        // shows up twice in total.
        new Db__OMasterLoader().all(2500, q -> keep(q, "id"), e -> fail());
        new Db__OMasterLoader().allBySeller(2500, "store-1", q -> keep(q, "id"), e -> fail());
        new Db__CartMaster().loadPendingCart(q -> keep(q, "id"));
        idle();
        assertEquals(List.of(second.getId(), first.getId(), cart.getId(),
                second.getId(), first.getId(), cart.getId()), answer);
        cart.setNote("ring twice");
        new Db__CartMaster().updateMaster(cart);
        assertEquals("ring twice", stored(cart).getNote());
        new Db__CartMaster().delete(cart);
        // After delete the document no longer exists.
        assertFalse(fs.collection(FSCollections.ORDER_MASTER).document(cart.getId()).get().getResult().exists());

        first.setStoreName("Meera Mart");
        new Db__OMasterSave().saveStoreDetail(first);
        elsewhere.setNote("no stock");
        elsewhere.setStatus(11);
        // A rejection stores both the note and the status set on the order.
        new Db__OMasterSave().saveRejected(elsewhere);
        assertEquals("Meera Mart", stored(first).getStoreName());
        assertEquals("no stock", stored(elsewhere).getNote());
        assertEquals(11, stored(elsewhere).getStatus());

        // A real activity hosts the dialogs and owns the VM_Order that the utils update.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VM_Order vm = new ViewModelProvider(activity).get(VM_Order.class);
        Order_Detail_Utils utils = new Order_Detail_Utils(activity);
        utils.setObserver(vm, first);
        utils.acceptOrder();
        // The negative button leaves the order at status 0.
        pressDialog(android.R.id.button2);
        assertEquals(0, stored(first).getStatus());
        utils.acceptOrder();
        pressDialog(android.R.id.button1);
        // The positive button sets status 10 and stamps acceptedOn.
        assertEquals(10, stored(first).getStatus());
        assertTrue(stored(first).getAcceptedOn() > 0);
        // The view model holds the very order object that was bound, not a copy.
        assertSame(first, vm.getOrderMaster().getValue());

        utils.deliverd();
        // With no delivery boy set, the dialog warns, and confirming it leaves the status at 10.
        assertTrue(dialogText().contains("not assigned any delivery boy"));
        pressDialog(android.R.id.button1);
        assertEquals(10, stored(first).getStatus());
        // Once a delivery boy is set, confirming marks the order delivered with status 100 and a
        // deliveredOn time.
        first.setDeliveryBoy(7);
        utils.deliverd();
        pressDialog(android.R.id.button1);
        assertEquals(100, stored(first).getStatus());
        assertTrue(stored(first).getDeliveredOn() > 0);

        // Rebinding to a second order makes the reject dialog act on it and puts it in the view
        // model.
        utils.setObserver(vm, second);
        utils.rejectOrder();
        pressDialog(android.R.id.button1);
        assertEquals(11, stored(second).getStatus());
        assertSame(second, vm.getOrderMaster().getValue());
    }
}
