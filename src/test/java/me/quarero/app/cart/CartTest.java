/*
 * Exercises the cart flow from Home's Cart button through the cart list, the shipping-address step
 * and checkout. It runs against the in-memory Firestore and the local cart database. openCart
 * signs a user in, seeds one store and a two-line cart, starts Main and opens the cart, keeping
 * user and storeId in fields for later assertions. Each test then taps through the screens with
 * AppHost helpers and checks which fragment is on top, its texts, and what reached Firestore or
 * the local cart. The static FirebaseFirestore.unreachable switch simulates being offline and is
 * reset in finally.
 */
package me.quarero.app.cart;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.cart.ui.CartAddress;
import me.quarero.app.cart.ui.CartSuccess;
import me.quarero.app.cart.ui.CheckOut_Cart;
import me.quarero.app.cart.ui.View_MyCart;
import me.quarero.app.home.ui.Main;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartTest extends AppHost {
    /**
     * Assigned by signIn in each test before item or address are called; item reads its id for
     * every cart line.
     */
    Users user;
    /**
     * Firestore id of the store seeded by openCart, checked against the placed order's storeId.
     */
    String storeId;

    /** The home bar's Cart button opens the saved cart with its store, rows and totals. */
    @Test
    public void cartShowsRowsAndTotalsChangesQuantitiesAndRemovesARow() {
        Main main = openCart("Asha");
        assertTrue(screen(main) instanceof View_MyCart);
        assertEquals("Green Grocers", text(main, R.id.l_store_name));
        assertEquals("4 Mill Road", text(main, R.id.l_store_address));
        // Payable is the sum of the line totals: Rice 250 × 2 = 500.00 plus Oil 120.50 × 1 =
        // 620.50.
        assertEquals("620.50", text(main, R.id.l_payable));
        RecyclerView rows = view(main, R.id.rlist);
        assertEquals("Rice 5 kg", rowText(rows, 0, R.id.l_item_name));
        assertEquals("500.00", rowText(rows, 0, R.id.l_total_amount));
        assertEquals("Oil 1 l", rowText(rows, 1, R.id.l_item_name));
        // Position 2 is a footer row after the two item rows and holds the grand total and the
        // savings.
        assertEquals("620.50", rowText(rows, 2, R.id.l_grand_total));
        assertEquals(View.VISIBLE, row(rows, 2).findViewById(R.id.l_saved).getVisibility());
        // Savings are the MRP totals minus the amounts paid: (600 + 130) − 620.50 = 109.50.
        assertEquals("You saved : 109.50", rowText(rows, 2, R.id.l_saved));

        // Rice goes to 3: 250 × 3 = 750.00 and payable 870.50. Its MRP total scales to 300 × 3 =
        // 900, so savings are 1030 − 870.50 = 159.50.
        click(row(rows, 0).findViewById(R.id.btn_qty_plus));
        assertEquals("3", rowText(rows, 0, R.id.l_qnty));
        assertEquals("750.00", rowText(rows, 0, R.id.l_total_amount));
        assertEquals("870.50", text(main, R.id.l_payable));
        assertEquals("You saved : 159.50", rowText(rows, 2, R.id.l_saved));
        // The new quantity is written to the local cart, not only shown on screen.
        assertEquals(3, new Db_LocalCart(context).getCartItems().get(0).getQnty());
        // the quantity does not go below 1
        click(row(rows, 1).findViewById(R.id.btn_qty_minus));
        // Oil already at 1 stays at 1, so payable is unchanged.
        assertEquals("1", rowText(rows, 1, R.id.l_qnty));
        assertEquals("870.50", text(main, R.id.l_payable));

        // remove asks first: CANCEL keeps the row, YES REMOVE drops it
        click(row(rows, 0).findViewById(R.id.btn_remove));
        pressDialog(android.R.id.button2);
        assertEquals(2, new Db_LocalCart(context).getCartItems().size());
        click(row(rows, 0).findViewById(R.id.btn_remove));
        pressDialog(android.R.id.button1);
        // After removal Oil moves up to position 0, payable drops to its 120.50, and the stored
        // cart master's grand total follows.
        assertEquals("Oil 1 l", rowText(rows, 0, R.id.l_item_name));
        assertEquals("120.50", text(main, R.id.l_payable));
        ArrayList<OrderItem> saved = new Db_LocalCart(context).getCartItems();
        assertEquals(1, saved.size());
        assertEquals("Oil", saved.get(0).getItemName());
        assertEquals(120.5, new Db_LocalCart(context).getCartMaster().getGrandTotal(), 0.001);
    }

    /** An empty cart, and a cart whose store is gone, stay on the wait screen. */
    @Test
    public void emptyCartAndMissingStoreShowAMessage() {
        // Signed in but with no saved cart, so the cart screen shows its empty message.
        user = signIn("Asha", "9876543210", "Pune");
        Main main = startMain();
        click(main, R.id.btn_cart);
        assertEquals("Cart is empty", text(main, R.id.l_message));

        back(main);
        // Back returns to Home; the cart lines name a store id that is absent from Firestore, so
        // the store load fails.
        fillCart("no-such-store");
        click(main, R.id.btn_cart);
        assertEquals("Error in loading store", text(main, R.id.l_message));
    }

    /** Deliver to a saved address picked from the user's own, then on to checkout. */
    @Test
    public void shippingStepTakesAPickedAddressThenOpensCheckout() {
        Main main = openCart("Asha");
        // Two addresses belong to the user and one to another user; the count of 2 that pick
        // returns shows that only the user's own are listed.
        address(user.getId(), "Ravi K", "12 Lake View", "411002");
        address(user.getId(), "Asha", "7 Hill Road", "411003");
        address("someone-else", "Other", "1 Far Lane", "500001");
        click(main, R.id.btn_checkout);
        assertTrue(screen(main) instanceof CartAddress);
        assertEquals("Shipping Address", text(main, R.id.l_shiping_type));
        // Before an address is picked, the name comes from the signed-in user and the address line
        // shows a placeholder.
        assertEquals("Asha", text(main, R.id.l_user_name));
        assertEquals("Shipping address required", text(main, R.id.l_user_address));
        click(main, R.id.btn_next);
        assertEquals("Address cannot be empty", text(main, R.id.l_message));

        // Rows show names in upper case, while the shipping step shows the picked name as stored.
        assertEquals(2, pick(main, "RAVI K"));
        assertTrue(screen(main) instanceof CartAddress);
        assertEquals("Ravi K", text(main, R.id.l_user_name));
        // The shown text joins the street, a Landmark line, and city with PIN; only the street is
        // stored as the cart master's address.
        assertEquals("12 Lake View\nLandmark: Near the school\nPune 411002", text(main, R.id.l_user_address));
        assertEquals("12 Lake View", new Db_LocalCart(context).getCartMaster().getAddress());
        click(main, R.id.btn_next);
        assertTrue(screen(main) instanceof CheckOut_Cart);
    }

    /** Shipping step rules: name and PIN are required for delivery; pickup shows the store and skips them. */
    @Test
    public void shippingStepAsksForNameAndPinAndPickupShowsTheStore() {
        // An empty user name and an empty PIN check the order of the rules: the name is checked
        // first, then the PIN once Ravi K is picked.
        Main main = openCart("");
        address(user.getId(), "Ravi K", "12 Lake View", "");
        click(main, R.id.btn_checkout);
        click(main, R.id.btn_next);
        assertEquals("Name cannot be empty", text(main, R.id.l_message));

        pick(main, "RAVI K");
        click(main, R.id.btn_next);
        assertEquals("PIN Code cannot be empty", text(main, R.id.l_message));

        // Ticking pickup unticks delivery, shows the store's name, phone and joined address, hides
        // the address chooser, and lets Next pass without a name or PIN.
        click(main, R.id.chk_pickup);
        assertEquals("Pickup Address", text(main, R.id.l_shiping_type));
        assertFalse(((CheckBox) view(main, R.id.chk_deliver)).isChecked());
        assertEquals("Green Grocers", text(main, R.id.l_user_name));
        assertEquals("9123456780", text(main, R.id.l_user_phone));
        assertEquals("4 Mill Road, Pune, 411001", text(main, R.id.l_user_address));
        assertEquals(View.GONE, view(main, R.id.btn_address).getVisibility());
        click(main, R.id.btn_next);
        assertTrue(screen(main) instanceof CheckOut_Cart);
    }

    /** The typed number must match; the order reaches Firestore, the cart empties, the store gets an SMS. */
    @Test
    public void checkoutWritesTheOrderEmptiesTheCartAndNotifiesTheStore() {
        Main main = openCart("Asha");
        address(user.getId(), "Ravi K", "12 Lake View", "411002");
        click(main, R.id.btn_checkout);
        pick(main, "RAVI K");
        click(main, R.id.btn_next);

        // A mismatching number shows a toast and writes no order.
        type(main, R.id.tf_rand_number, "0000");
        click(main, R.id.btn_checkout);
        assertEquals("Incorrect input", ShadowToast.getTextOfLatestToast());
        assertEquals(0, docs(FSCollections.ORDER_MASTER).size());

        // Copying the shown number into the field is the confirmation the checkout expects.
        type(main, R.id.tf_rand_number, text(main, R.id.l_rand_number));
        click(main, R.id.btn_checkout);
        assertEquals(1, docs(FSCollections.ORDER_MASTER).size());
        OrderMaster order = docs(FSCollections.ORDER_MASTER).get(0).toObject(OrderMaster.class);
        // Status starts at 0, and itemCount counts cart lines (2), not units (2 + 1 = 3).
        assertEquals(0, order.getStatus());
        assertEquals(user.getId(), order.getUserId());
        assertEquals(storeId, order.getStoreId());
        assertEquals("12 Lake View", order.getAddress());
        assertEquals(2, order.getItemCount());
        assertEquals(620.5, order.getGrandTotal(), 0.001);
        assertTrue(order.getPlacedOn() > 0);
        assertEquals(2, docs(FSCollections.ORDER_ITEMS).size());
        // Each order line is linked to its master through the master's id.
        for (DocumentSnapshot item : docs(FSCollections.ORDER_ITEMS)) {
            assertEquals(order.getId(), item.toObject(OrderItem.class).getMasterId());
        }

        assertTrue(screen(main) instanceof CartSuccess);
        assertTrue(new Db_LocalCart(context).getCartItems().isEmpty());
        // Notify starts a VIEW intent on an smsto: Uri built from the store's phone number.
        click(main, R.id.btn_notify);
        Intent sms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("smsto:9123456780", String.valueOf(sms.getData()));
    }

    /** Checkout rule: with no delivery address (pickup), the right number still gets a message and no order. */
    @Test
    public void checkoutWithoutAnAddressIsRefused() {
        Main main = openCart("Asha");
        click(main, R.id.btn_checkout);
        click(main, R.id.chk_pickup);
        click(main, R.id.btn_next);
        type(main, R.id.tf_rand_number, text(main, R.id.l_rand_number));
        // Pickup leaves no delivery address, so even the correct number ends in a toast and the
        // screen stays on checkout.
        click(main, R.id.btn_checkout);
        assertEquals("No shipping address found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, docs(FSCollections.ORDER_MASTER).size());
        assertTrue(screen(main) instanceof CheckOut_Cart);
    }

    /** On a comma-decimal device: a row's + still totals the line. */
    @Test
    public void rowQuantityWorksInACommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            Main main = openCart("Asha");
            RecyclerView rows = view(main, R.id.rlist);
            click(row(rows, 1).findViewById(R.id.btn_qty_plus));
            // Oil becomes 120.50 × 2 = 241.00, shown with a decimal point despite the German
            // locale and saved as 241.0.
            assertEquals("241.00", rowText(rows, 1, R.id.l_total_amount));
            assertEquals(241.0, new Db_LocalCart(context).getCartItems().get(1).getTotalAmount(), 0);
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The cart and shipping screens stop watching the cart once closed. */
    @Test
    public void closedCartScreensStopObservingTheCart() {
        Main main = openCart("Asha");
        click(main, R.id.btn_checkout);
        back(main);
        back(main);
        // VM_Order is scoped to the activity, so it outlives the closed fragments; having no
        // observers shows that both screens removed theirs.
        VM_Order vm = new ViewModelProvider(main).get(VM_Order.class);
        assertFalse(vm.getCartMaster().hasObservers());
        assertFalse(vm.getCartItems().hasObservers());
    }

    /** Offline: pickup's store load fails quietly; a failed item write places no order and keeps the cart. */
    @Test
    public void failedLoadsAndWritesKeepTheCart() {
        Main main = openCart("Asha");
        address(user.getId(), "Ravi K", "12 Lake View", "411002");
        click(main, R.id.btn_checkout);
        pick(main, "RAVI K");
        // While Firestore is unreachable, pickup still shows the store name, delivery can be
        // ticked again, and the checkout write fails.
        FirebaseFirestore.unreachable = true;
        try {
            click(main, R.id.chk_pickup);
            assertEquals("Green Grocers", text(main, R.id.l_user_name));
            click(main, R.id.chk_deliver);
            click(main, R.id.btn_next);
            type(main, R.id.tf_rand_number, text(main, R.id.l_rand_number));
            click(main, R.id.btn_checkout);
        } finally {
            // The flag is static, so leaving it set would keep later tests offline.
            FirebaseFirestore.unreachable = false;
        }
        assertTrue(screen(main) instanceof CheckOut_Cart);
        assertEquals(2, new Db_LocalCart(context).getCartItems().size());
        assertEquals(0, docs(FSCollections.ORDER_MASTER).size());
        // Once Firestore is reachable again, a second press places the order with both lines,
        // because the failed attempt kept the cart.
        click(main, R.id.btn_checkout);
        assertTrue(screen(main) instanceof CartSuccess);
        assertEquals(1, docs(FSCollections.ORDER_MASTER).size());
        assertEquals(2, docs(FSCollections.ORDER_ITEMS).size());
    }

    /** A signed-in user, a store, and two of its items in the local cart; then Home's Cart button. */
    private Main openCart(String userName) {
        // Reassigning user here makes item, called from fillCart, stamp this user's id on each
        // line.
        user = signIn(userName, "9876543210", "Pune");
        Store s = new Store();
        s.setStoreName("Green Grocers");
        s.setAddress("4 Mill Road");
        s.setCity("Pune");
        s.setZip("411001");
        s.setPhoneNo("9123456780");
        storeId = fs.collection(FSCollections.STORES).add(s).getResult().getId();
        fillCart(storeId);
        Main main = startMain();
        click(main, R.id.btn_cart);
        return main;
    }

    private void fillCart(String storeId) {
        ArrayList<OrderItem> items = new ArrayList<>();
        // Rice is 250 × 2 = 500 against an MRP total of 600; Oil is 120.50 × 1 against 130. These
        // give the 620.50 payable and 109.50 savings asserted above.
        items.add(item(storeId, "Rice", "5 kg", 250, 2, 600));
        items.add(item(storeId, "Oil", "1 l", 120.5, 1, 130));
        new Db_LocalCart(context).saveToLocal(items);
    }

    private OrderItem item(String storeId, String name, String desc, double price, int qnty, double mrpTotal) {
        OrderItem i = new OrderItem();
        i.setUserId(user.getId());
        i.setStoreId(storeId);
        // Item ids are the lowercased names; no store item documents are created for them.
        i.setItemId(name.toLowerCase());
        i.setItemName(name);
        i.setItemDescription(desc);
        i.setItemPrice(price);
        i.setQnty(qnty);
        i.setUnit("NOS");
        i.setItemTotal(mrpTotal);
        // The line total is stored as price times quantity here, so the cart opens with totals
        // already set.
        i.setTotalAmount(price * qnty);
        return i;
    }

    private void address(String userId, String name, String addr, String zip) {
        UserAddress a = new UserAddress();
        a.setUserId(userId);
        a.setUserName(name);
        a.setAddress(addr);
        a.setLandmark("Near the school");
        a.setCity("Pune");
        a.setZip(zip);
        // The add result is not read because the tests need no address ids.
        fs.collection(FSCollections.USERS_ADDRESS).add(a);
    }

    /** From the shipping step: CHOOSE ADDRESS, then the row of the given name; answers the row count. */
    private static int pick(Main main, String name) {
        // pick must be called from the shipping step, where CHOOSE ADDRESS opens a list that also
        // uses the id rlist.
        click(main, R.id.btn_address);
        RecyclerView rows = view(main, R.id.rlist);
        int count = rows.getAdapter().getItemCount();
        assertTrue(count > 0);
        for (int i = 0; i < count; i++) {
            // Names are compared exactly as the rows show them, so callers pass the upper-case
            // form.
            if (rowText(rows, i, R.id.l_user_name).equals(name)) {
                click(row(rows, i));
                return count;
            }
        }
        // Reached only when no row's name matches.
        throw new AssertionError("no address row " + name);
    }
}
