/*
 * Seeds twelve Pune stores with rising lastActive, plus items for the newest store. It opens
 * StoreList from home's view-all button and reads every row by scrolling, since the stores arrive
 * in pages of ten. It then opens the newest store and checks its header and its two-column item
 * grid ordered by update time. It also checks the item grid reached from the grid button. The
 * second test makes the store query fail, then checks that retry hides itself and lists the store.
 */
package me.quarero.app.store;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Main;
import me.quarero.app.items.ui.List__ByStore;
import me.quarero.app.store.ui.StoreDetail;
import me.quarero.app.store.ui.StoreList;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** All stores, newest active first and paged past the first 10, then a store's page and its item grid. */
public class StoreListTest extends AppHost {

    @Test
    public void storesPageNewestFirstAndOpenTheStoreWithItsItems() {
        signIn("Asha", "9876543210", "Pune");
        String newest = null;
        for (int i = 1; i <= 12; i++) { // two pages: 10 stores, then 2
            Store s = new Store();
            s.setStoreName("Store " + (100 + i));
            s.setCategory("Grocery");
            s.setCity("Pune");
            s.setZip("4110" + (10 + i));
            // lastActive rises with i from 1010 to 1120, so Store 112 is newest and listed first.
            // The zip is "4110" plus 10 + i, which gives 411022 for i = 12.
            s.setLastActive(1000 + i * 10);
            // After the loop, this holds the id of the last store added, Store 112.
            newest = fs.collection(FSCollections.STORES).add(s).getResult().getId();
        }
        // The newest store's items are updated at 3000, 1000 and 2000, so they show as Rice, Salt,
        // Dal. Sugar belongs to another store and must not show.
        item(newest, "Rice", 3000);
        item(newest, "Dal", 1000);
        item(newest, "Salt", 2000);
        item("other-store", "Sugar", 4000);

        Main main = next(freshInstall(), Main.class);
        click(main, R.id.btn_view_all);
        assertTrue(screen(main) instanceof StoreList);
        RecyclerView stores = view(main, R.id.rlist);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < stores.getAdapter().getItemCount() && i < 13; i++) { // 13: a page repeated
            // Each position is scrolled into view and idle lets any page load finish before the
            // cell is read, because cell needs a bound view holder.
            stores.scrollToPosition(i);
            idle();
            names.add(cell(stores, i, R.id.list_item_1));
        }
        List<String> expected = new ArrayList<>();
        // Expected names run from Store 112 down to Store 101, newest first.
        for (int i = 12; i >= 1; i--) {
            expected.add("Store " + (100 + i));
        }
        assertEquals(expected, names);
        // Row 11 is Store 101, and its second line joins category and city.
        assertEquals("Grocery, Pune", cell(stores, 11, R.id.list_item_2));

        stores.scrollToPosition(0);
        idle();
        click(stores.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(screen(main) instanceof StoreDetail);
        assertEquals("Store 112", text(main, R.id.l_business));
        // The address line joins category, city and zip: "Grocery | Pune, 411022".
        assertEquals("Grocery | Pune, 411022", text(main, R.id.l_address));
        RecyclerView items = view(main, R.id.rlist);
        assertEquals(2, ((GridLayoutManager) items.getLayoutManager()).getSpanCount());
        // Three items, because the other store's Sugar is filtered out.
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Rice", cell(items, 0, R.id.l_item_name));
        assertEquals("Salt", cell(items, 1, R.id.l_item_name));
        assertEquals("Dal", cell(items, 2, R.id.l_item_name));

        click(main, R.id.btn_grid);
        assertTrue(screen(main) instanceof List__ByStore);
        RecyclerView grid = view(main, R.id.rlist);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Rice", cell(grid, 0, R.id.l_item_name));
        // Only the first and last cells are read here; the middle one was already checked on the
        // store page.
        assertEquals("Dal", cell(grid, 2, R.id.l_item_name));
    }

    @Test
    public void failedStoreQueryShowsRetryWhichReloads() {
        signIn("Asha", "9876543210", "Pune");
        Store s = new Store();
        s.setStoreName("Store 101");
        s.setLastActive(1000);
        fs.collection(FSCollections.STORES).add(s);
        Main main = next(freshInstall(), Main.class);
        // Only the view-all click runs while unreachable, and the static flag is reset in finally
        // before retry is pressed.
        FirebaseFirestore.unreachable = true;
        try {
            click(main, R.id.btn_view_all);
        } finally {
            FirebaseFirestore.unreachable = false;
        }
        assertEquals(View.VISIBLE, view(main, R.id.btn_retry).getVisibility());
        click(main, R.id.btn_retry);
        RecyclerView stores = view(main, R.id.rlist);
        // After retry, the button hides and the store is listed.
        assertEquals(View.GONE, view(main, R.id.btn_retry).getVisibility());
        assertEquals("Store 101", cell(stores, 0, R.id.list_item_1));
    }

    private void item(String storeId, String name, long updateOn) {
        StoreItem it = new StoreItem();
        it.setStoreId(storeId);
        it.setItemName(name);
        it.setMrp(50);
        it.setSalePrice(50);
        it.setUpdateOn(updateOn);
        fs.collection(FSCollections.STORE_ITEMS).add(it);
    }

    private static String cell(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null if the position is not laid out, so
        // callers scroll to it first.
        TextView t = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return t.getText().toString();
    }
}
