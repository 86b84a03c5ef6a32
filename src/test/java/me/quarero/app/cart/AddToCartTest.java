/*
 * Drives the add-to-cart dialog through the real screens. Stores and items are seeded in the
 * in-memory Firestore, and Main is reached from a fresh install. A home store row and then an item
 * cell are tapped, and the item page's cart button opens the dialog. Assertions read the dialog's
 * views and the local cart database. The dialog helpers read and press views of whichever dialog
 * was shown last.
 */
package me.quarero.app.cart;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Main;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The AddToCart dialog's quantity and total, the save to the local cart, and the one-store rule. */
public class AddToCartTest extends AppHost {

    @Test
    public void quantityAndTotalFollowPlusMinusAndTheItemIsSaved() {
        Users user = signIn("Asha", "9876543210", "Pune");
        String mart = store("Fresh Mart", 200);
        String rice = item(mart, "Basmati Rice", 80, 2000);
        item(mart, "Wheat Flour", 45, 1000);

        // Cell 0 must be Basmati Rice, as the 80.00 below shows, so the item with the larger
        // updateOn (2000 against 1000) comes first.
        Main main = openCart(0, 0);
        assertEquals("80.00", text(R.id.l_sale_price));
        assertEquals("1", text(R.id.tf_qnty));
        assertEquals("80.00", text(R.id.l_total_amount));
        // Quantity goes from 1 to 2 to 3, and the total is sale price times quantity: 80 × 3 =
        // 240.00. The minus press then gives 80 × 2 = 160.00.
        press(R.id.btn_plus);
        press(R.id.btn_plus);
        assertEquals("3", text(R.id.tf_qnty));
        assertEquals("240.00", text(R.id.l_total_amount));
        press(R.id.btn_minus);
        assertEquals("2", text(R.id.tf_qnty));
        assertEquals("160.00", text(R.id.l_total_amount));
        // After saving, the assertions below expect the success layout in place of the add layout
        // and a disabled cart button.
        press(R.id.btn_cart);

        assertEquals(View.VISIBLE, dialogView(R.id.layout_cart_success).getVisibility());
        assertEquals(View.GONE, dialogView(R.id.layout_cart_add).getVisibility());
        assertFalse(dialogView(R.id.btn_cart).isEnabled());
        ArrayList<OrderItem> cart = new Db_LocalCart(main).getCartItems();
        assertEquals(1, cart.size());
        OrderItem line = cart.get(0);
        // The fields are compared as one list, so a failure prints every field of the saved line
        // at once.
        assertEquals(Arrays.asList(user.getId(), mart, rice, "Basmati Rice", "NOS"),
                Arrays.asList(line.getUserId(), line.getStoreId(), line.getItemId(), line.getItemName(), line.getUnit()));
        assertEquals(2, line.getQnty());
        assertEquals(80.0, line.getItemPrice(), 0);
        assertEquals(160.0, line.getTotalAmount(), 0);
    }

    @Test
    public void cartTakesOneStoreOnlyAndQuantityStaysAtLeastOne() {
        signIn("Asha", "9876543210", "Pune");
        String mart = store("Fresh Mart", 200);
        item(mart, "Basmati Rice", 80, 1000);
        // Spice Hub's lastActive of 100 is below Fresh Mart's 200, and the 70.00 total below
        // confirms that it is row 1 of the home list.
        item(store("Spice Hub", 100), "Pepper", 70, 1000);
        // A Fresh Mart line is already in the local cart, so adding Pepper from the other store
        // must be refused.
        OrderItem inCart = new OrderItem();
        inCart.setStoreId(mart);
        inCart.setItemName("Wheat Flour");
        inCart.setQnty(1);
        new Db_LocalCart(context).saveToLocal(new ArrayList<>(Arrays.asList(inCart)));

        Main main = openCart(1, 0);
        // Minus at quantity 1 leaves it at 1, and the total stays 70 × 1 = 70.00.
        press(R.id.btn_minus);
        assertEquals("1", text(R.id.tf_qnty));
        assertEquals("70.00", text(R.id.l_total_amount));
        press(R.id.btn_cart);
        assertEquals(View.VISIBLE, dialogView(R.id.layout_cart_error).getVisibility());
        assertEquals(View.GONE, dialogView(R.id.layout_cart_success).getVisibility());
        assertEquals(1, new Db_LocalCart(context).getCartItems().size());

        // Closes the dialog; the two Back presses then return to the home list, so row 0 (Fresh
        // Mart) and its first item can be tapped.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        back(main);
        back(main);
        tap(main, 0, 0);
        press(R.id.btn_cart);
        assertEquals(View.VISIBLE, dialogView(R.id.layout_cart_success).getVisibility());
        ArrayList<OrderItem> cart = new Db_LocalCart(context).getCartItems();
        // The same-store rice is accepted and appended after the earlier flour line, at index 1.
        assertEquals(2, cart.size());
        assertEquals("Basmati Rice", cart.get(1).getItemName());
        assertEquals(mart, cart.get(1).getStoreId());
    }

    /** On a comma-decimal device the dialog still opens and totals; a quantity past int's range counts as 0. */
    @Test
    public void dialogWorksInACommaLocaleAndTakesAnOversizedQuantity() {
        // The default locale is restored in finally, so later tests are not left with German
        // formatting even when an assertion fails.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            signIn("Asha", "9876543210", "Pune");
            // 80.5 × 2 = 161.00 is expected with a decimal point even though the default locale
            // uses a decimal comma.
            item(store("Fresh Mart", 200), "Basmati Rice", 80.5, 2000);
            openCart(0, 0);
            press(R.id.btn_plus);
            assertEquals("161.00", text(R.id.l_total_amount));
            ((TextView) dialogView(R.id.tf_qnty)).setText("99999999999");
            // 99999999999 is above int's maximum of 2147483647, so the quantity counts as 0 and
            // the total becomes 0.00. setText alone is enough to trigger the recalculation.
            assertEquals("0.00", text(R.id.l_total_amount));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** Main as the app opens it; a home store row, its item cell, then the item page's cart button. */
    private Main openCart(int storeRow, int itemCell) {
        // freshInstall runs AppStart into FullScreen, and next follows FullScreen's handover to
        // Main.
        Main main = next(freshInstall(), Main.class);
        tap(main, storeRow, itemCell);
        return main;
    }

    private static void tap(Main main, int storeRow, int itemCell) {
        // getChildAt indexes the ListView's child views, which match adapter positions only while
        // the list is scrolled to the top.
        click(((ListView) view(main, R.id.list_view)).getChildAt(storeRow));
        // findViewHolderForAdapterPosition answers null for a position with no bound view, so
        // itemCell must already be laid out.
        click(((RecyclerView) view(main, R.id.rlist)).findViewHolderForAdapterPosition(itemCell).itemView);
        click(main, R.id.btn_cart);
    }

    private static View dialogView(int id) {
        // Every dialog helper reads the latest dialog, so they reach the add-to-cart dialog only
        // while it is the one most recently shown.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private static String text(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    private static void press(int id) {
        click(dialogView(id));
    }

    private String store(String name, long lastActive) {
        Store s = new Store();
        s.setStoreName(name);
        s.setCity("Pune");
        s.setLastActive(lastActive);
        // The Firestore-assigned document id is returned because items and cart lines refer to the
        // store by it.
        return fs.collection(FSCollections.STORES).add(s).getResult().getId();
    }

    private String item(String storeId, String name, double price, long updateOn) {
        StoreItem it = new StoreItem();
        it.setStoreId(storeId);
        it.setItemName(name);
        // MRP is set 20 above the sale price so the two differ; the dialog's price and totals are
        // asserted from the sale price.
        it.setMrp(price + 20);
        it.setSalePrice(price);
        it.setUpdateOn(updateOn);
        return fs.collection(FSCollections.STORE_ITEMS).add(it).getResult().getId();
    }
}
