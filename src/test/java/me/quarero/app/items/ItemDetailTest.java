/*
 * Seeds Pune stores and their items. The tests tap a store row on Main's home list, then an item
 * cell of that store, to open ItemDetail_forCart. The first test checks the detail fields, the
 * struck-through MRP when the sale price is lower, and that the cart button opens the AddToCart
 * dialog. The second checks that an inactive item, or an active item in a closed store, disables
 * the button with a matching label. store returns the new document id, which item uses to link
 * items to their store.
 */
package me.quarero.app.items;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.cart.ui.AddToCart;
import me.quarero.app.home.ui.Main;
import me.quarero.app.items.ui.ItemDetail_forCart;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The item page's prices and details, and when its cart button is off. */
public class ItemDetailTest extends AppHost {

    @Test
    public void discountedItemShowsStruckMrpAndOpensTheCartDialog() {
        signIn("Asha", "9876543210", "Pune");
        // Status 1 leaves the cart button enabled. Status 0, used in the next test, is the case
        // that shows "Store Closed".
        String mart = store("Fresh Mart", 1, 100);
        // Both the later updateOn and the name put Basmati Rice ahead of Wheat Flour, and item
        // cell 0 is expected to be Basmati Rice.
        item(mart, "Basmati Rice", 100, 80, 1, 2000);
        item(mart, "Wheat Flour", 60, 60, 1, 1000);

        Main main = openItem(0, 0);
        assertTrue(screen(main) instanceof ItemDetail_forCart);
        assertEquals("Basmati Rice", text(main, R.id.l_item_name));
        assertEquals("Grains", text(main, R.id.l_category));
        assertEquals("C-Basmati Rice", text(main, R.id.l_item_code));
        assertEquals("1 kg", text(main, R.id.l_packing));
        assertEquals("Fresh stock", text(main, R.id.l_description));
        assertEquals("Active", text(main, R.id.l_item_status));
        // Prices show with two decimals, so 80 becomes "80.00".
        assertEquals("80.00", text(main, R.id.l_sale_price));
        TextView mrp = view(main, R.id.l_mrp);
        assertEquals("100.00", mrp.getText().toString());
        assertEquals(View.VISIBLE, mrp.getVisibility());
        // MRP is shown struck through here, where 100 differs from the sale price of 80. For Old
        // Soap, with both prices at 50, the MRP view is GONE.
        assertTrue((mrp.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        Button cart = view(main, R.id.btn_cart);
        assertTrue(cart.isEnabled());
        assertEquals("ADD TO CART", cart.getText().toString());

        click(cart);
        // The dialog is found by its fragment tag "AddToCart".
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("AddToCart") instanceof AddToCart);
    }

    @Test
    public void inactiveItemAndClosedStoreTurnTheCartButtonOff() {
        signIn("Asha", "9876543210", "Pune");
        // Open Mart's lastActive of 200 puts it in home row 0 ahead of Shut Shop at 100. An
        // isActive value of 2 is what shows as "Inactive".
        item(store("Open Mart", 1, 200), "Old Soap", 50, 50, 2, 1000);
        item(store("Shut Shop", 0, 100), "Green Tea", 90, 70, 1, 1000);

        Main main = openItem(0, 0);
        assertEquals("Old Soap", text(main, R.id.l_item_name));
        assertEquals("Inactive", text(main, R.id.l_item_status));
        assertEquals(View.GONE, view(main, R.id.l_mrp).getVisibility());
        Button cart = view(main, R.id.btn_cart);
        assertFalse(cart.isEnabled());
        // An inactive item both disables the button and relabels it "Inactive".
        assertEquals("Inactive", cart.getText().toString());

        // Two backs leave the item page and then the store page, returning to the home list before
        // the second store is tapped.
        back(main);
        back(main);
        tap(main, 1, 0);
        assertEquals("Green Tea", text(main, R.id.l_item_name));
        assertEquals("Active", text(main, R.id.l_item_status));
        cart = view(main, R.id.btn_cart);
        assertFalse(cart.isEnabled());
        // The item itself is active, so the closed store alone disables the button and sets its
        // label to "Store Closed".
        assertEquals("Store Closed", cart.getText().toString());
    }

    /** Main as the app opens it; then the home list's store row and that store's item cell. */
    private Main openItem(int storeRow, int itemCell) {
        Main main = next(freshInstall(), Main.class);
        tap(main, storeRow, itemCell);
        return main;
    }

    /**
     * The store row is taken with getChildAt, so it must be laid out on screen.
     * findViewHolderForAdapterPosition returns null for an item cell that is not laid out, so
     * itemCell must be visible too.
     */
    private static void tap(Main main, int storeRow, int itemCell) {
        click(((ListView) view(main, R.id.list_view)).getChildAt(storeRow));
        click(((RecyclerView) view(main, R.id.rlist)).findViewHolderForAdapterPosition(itemCell).itemView);
    }

    /**
     * All stores are put in Pune, the signed-in user's city, so they show on home. getResult is
     * read at once to return the new document id.
     */
    private String store(String name, int status, long lastActive) {
        Store s = new Store();
        s.setStoreName(name);
        s.setCity("Pune");
        s.setStoreStatus(status);
        s.setLastActive(lastActive);
        return fs.collection(FSCollections.STORES).add(s).getResult().getId();
    }

    /**
     * The item code is derived from the name, e.g. "Basmati Rice" becomes "C-Basmati Rice".
     * Category, packing and description are fixed so the detail test can check them.
     */
    private void item(String storeId, String name, double mrp, double price, int active, long updateOn) {
        StoreItem it = new StoreItem();
        it.setStoreId(storeId);
        it.setItemName(name);
        it.setItemCode("C-" + name);
        it.setCategoryName("Grains");
        it.setItemPacking("1 kg");
        it.setItemDescription("Fresh stock");
        it.setMrp(mrp);
        it.setSalePrice(price);
        it.setIsActive(active);
        it.setUpdateOn(updateOn);
        fs.collection(FSCollections.STORE_ITEMS).add(it);
    }
}
