/*
 * Drives My Orders from the profile screen over seeded order masters and order items. The fields
 * user and storeId are set at the start of each test, and order reads storeId when called, so
 * storeId must be assigned before the orders that should carry it. The tests cover several areas.
 * The list shows a summary and status label for each row. The detail shows item lines and totals,
 * and an accepted order can be marked delivered through a confirm dialog. The status bar's text
 * and colour follow the other statuses. The detail follows the shared VM_Order and releases it on
 * back. The retry button appears when Firestore is unreachable.
 */
package me.quarero.app.orders;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Main;
import me.quarero.app.orders.ui.Buyer_OrderList;
import me.quarero.app.orders.ui.Order_Detail;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppHost {
    /**
     * Both fields are set per test, and order reads storeId at call time, not when the order is
     * first created.
     */
    Users user;
    String storeId;

    /** Profile > My Orders lists the user's orders; the detail shows items, totals, status, and marks delivered. */
    @Test
    public void myOrdersShowTheDetailAndMarkDelivered() {
        user = signIn("Asha", "9876543210", "Pune");
        storeId = store();
        // Status 10 is the accepted case. order gives it two items and a grand total of 640.5, and
        // its stored store name "Old Name" differs from the store record.
        String accepted = order(user.getId(), 10, 2000, "Old Name");
        item(accepted, "Rice", 250, 2);
        item(accepted, "Oil", 120.5, 1);
        // This is the user's own pending order. The next order belongs to another user and must
        // not be listed.
        order(user.getId(), 0, 1000, "Green Grocers");
        order("someone-else", 0, 3000, "Green Grocers");

        Main main = openMyOrders();
        assertTrue(screen(main) instanceof Buyer_OrderList);
        RecyclerView orders = view(main, R.id.rlist);
        // Two rows, because only this user's orders are listed.
        assertEquals(2, orders.getAdapter().getItemCount());
        // Row 0 is the accepted order, placed at 2000, after the pending one at 1000, so newer
        // orders come first. The summary is the item count plus the grand total with two decimals.
        assertEquals("2 Items | Total Amount: 640.50", rowText(orders, 0, R.id.l_order_summary));
        assertEquals("Accepted", rowText(orders, 0, R.id.l_order_status));
        assertEquals("Pending", rowText(orders, 1, R.id.l_order_status));

        click(row(orders, 0));
        assertTrue(screen(main) instanceof Order_Detail);
        // The order number shown is the first six characters of the document id.
        assertEquals(accepted.substring(0, 6), text(main, R.id.l_order_no));
        RecyclerView rows = view(main, R.id.rlist);
        // Three rows: two item rows plus one totals row.
        assertEquals(3, rows.getAdapter().getItemCount());
        Set<String> lines = new HashSet<>();
        // Item rows are collected into a set, so their order does not matter. Each entry is the
        // name text plus the line total, e.g. Rice at 250 × 2 gives 500.00.
        for (int i = 0; i < 2; i++) {
            lines.add(rowText(rows, i, R.id.l_item_name) + rowText(rows, i, R.id.l_total_amount));
        }
        assertEquals(new HashSet<>(Arrays.asList("Rice 500.00", "Oil 120.50")), lines);
        // The totals row shows sum 620.50, shipping 20.00, and grand total 640.50, which is 620.50
        // + 20.00.
        assertEquals("620.50", rowText(rows, 2, R.id.l_total_amount));
        assertEquals("20.00", rowText(rows, 2, R.id.l_shipping_charge));
        assertEquals("640.50", rowText(rows, 2, R.id.l_grand_total));
        // the order's store name is brought in line with the store record
        assertEquals("Green Grocers", saved(accepted).getStoreName());

        // The delivered button shows for status 10. The next test finds it hidden for statuses 5,
        // 11 and 100.
        assertEquals(View.VISIBLE, view(main, R.id.btn_delivered).getVisibility());
        click(main, R.id.btn_delivered);
        // button2 is the dialog's negative button, so declining leaves the status at 10.
        pressDialog(android.R.id.button2);
        assertEquals(10, saved(accepted).getStatus());
        click(main, R.id.btn_delivered);
        // button1 confirms, so status becomes 100, deliveredOn is set, and the button hides.
        pressDialog(android.R.id.button1);
        assertEquals(100, saved(accepted).getStatus());
        assertTrue(saved(accepted).getDeliveredOn() > 0);
        assertEquals("Order delivered", text(main, R.id.l_current_status));
        assertEquals(View.GONE, view(main, R.id.btn_delivered).getVisibility());
    }

    /** Order_Detail's status bar: below 10 pending approval, 11 rejected, 100 delivered (10 is in myOrdersShowTheDetailAndMarkDelivered). */
    @Test
    public void statusBarFollowsTheOrderStatus() {
        user = signIn("Asha", "9876543210", "Pune");
        storeId = store();
        // Placed newest first: 5 at 3000, 11 at 2000, 100 at 1000. List rows 0, 1 and 2 therefore
        // line up with the expected arrays below.
        order(user.getId(), 5, 3000, "Green Grocers");
        order(user.getId(), 11, 2000, "Green Grocers");
        order(user.getId(), 100, 1000, "Green Grocers");
        Main main = openMyOrders();
        String[] expected = {"Pending Approval", "Order rejected", "Order delivered"};
        // Pending and rejected show in red, and delivered shows in black.
        int[] colors = {Color.RED, Color.RED, Color.BLACK};
        for (int i = 0; i < 3; i++) {
            click(row(view(main, R.id.rlist), i));
            TextView status = view(main, R.id.l_current_status);
            assertEquals(expected[i], status.getText().toString());
            assertEquals(View.VISIBLE, status.getVisibility());
            assertEquals(colors[i], status.getCurrentTextColor());
            assertEquals(View.GONE, view(main, R.id.btn_delivered).getVisibility());
            back(main);
        }
    }

    /** The detail opens for an order whose store has closed, follows the shared order, and lets go when closed. */
    @Test
    public void detailFollowsTheSharedOrderAndStopsWhenClosed() {
        user = signIn("Asha", "9876543210", "Pune");
        storeId = store();
        String first = order(user.getId(), 10, 2000, "Green Grocers");
        // Reassigning storeId makes the next order point at a store that has no record.
        storeId = "closed-store";
        String closed = order(user.getId(), 0, 1000, "Old Mart");
        Main main = openMyOrders();
        // Row 1 is the closed-store order, placed earlier at 1000.
        click(row(view(main, R.id.rlist), 1));
        // With no store record, the store name shown comes from the order itself.
        assertEquals("Old Mart", text(main, R.id.l_store_name));

        VM_Order vm = new ViewModelProvider(main).get(VM_Order.class);
        // Setting another order on the activity's VM_Order switches the open detail to it, which
        // shows the detail observes the shared value.
        vm.getOrderMaster().setValue(saved(first));
        idle();
        assertEquals(first.substring(0, 6), text(main, R.id.l_order_no));
        assertEquals(View.VISIBLE, view(main, R.id.btn_delivered).getVisibility());
        back(main);
        // No observers remain after back, so the detail removed its observer when it closed.
        assertFalse(vm.getOrderMaster().hasObservers());
    }

    /** Offline, My Orders drops its loader and shows the retry button. */
    @Test
    public void orderListOfflineShowsRetry() {
        user = signIn("Asha", "9876543210", "Pune");
        Main main = startMain();
        click(main, R.id.btn_profile);
        // The flag is static, so it is cleared in finally; a failed step then cannot leave later
        // tests unreachable.
        FirebaseFirestore.unreachable = true;
        try {
            ((ListView) view(main, R.id.listView)).performItemClick(null, 0, 0);
            idle();
        } finally {
            FirebaseFirestore.unreachable = false;
        }
        assertEquals(View.VISIBLE, view(main, R.id.btn_retry).getVisibility());
        assertEquals(View.GONE, view(main, R.id.progressBar).getVisibility());
    }

    private Main openMyOrders() {
        Main main = startMain();
        click(main, R.id.btn_profile);
        ListView options = view(main, R.id.listView);
        options.performItemClick(null, 0, 0);
        idle();
        return main;
    }

    private String store() {
        Store s = new Store();
        s.setStoreName("Green Grocers");
        s.setCity("Pune");
        return fs.collection(FSCollections.STORES).add(s).getResult().getId();
    }

    private String order(String userId, int status, long placedOn, String storeName) {
        OrderMaster m = new OrderMaster();
        m.setUserId(userId);
        m.setStoreId(storeId);
        m.setStoreName(storeName);
        m.setStoreAddress("Pune");
        m.setStatus(status);
        m.setPlacedOn(placedOn);
        m.setAddress("12 Lake View");
        m.setFixedShippingCharge(20);
        // Status 10 gets two items and a grand total of 640.5; every other status gets one item
        // and 100. The sum total is 620.5 for all.
        m.setItemCount(status == 10 ? 2 : 1);
        m.setSumTotalAmount(620.5);
        m.setGrandTotal(status == 10 ? 640.5 : 100);
        // Returns the new document id, which item and saved use.
        return fs.collection(FSCollections.ORDER_MASTER).add(m).getResult().getId();
    }

    private void item(String masterId, String name, double price, int qnty) {
        OrderItem i = new OrderItem();
        i.setMasterId(masterId);
        i.setItemName(name);
        i.setItemPrice(price);
        i.setQnty(qnty);
        // The line total is price × quantity, e.g. 250 × 2 = 500.
        i.setTotalAmount(price * qnty);
        fs.collection(FSCollections.ORDER_ITEMS).add(i);
    }

    /**
     * Reads the stored order back, so status and delivery time written by the app are seen.
     */
    private OrderMaster saved(String id) {
        return fs.collection(FSCollections.ORDER_MASTER).document(id).get().getResult().toObject(OrderMaster.class);
    }
}
