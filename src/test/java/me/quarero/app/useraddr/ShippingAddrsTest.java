/*
 * Drives the shipping address screens from the profile menu. It lists the signed-in user's
 * addresses, adds one through ShippingAddr_Add, edits one through ShippingAddr_Edit, and deletes
 * one from its row. Each step is checked both on screen and in the users-address collection. The
 * second test fills the add form with one field empty at a time and expects a toast naming that
 * field, with nothing saved. openList sets main, which the tests then use, so openList must run
 * first.
 */
package me.quarero.app.useraddr;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Main;
import me.quarero.app.useraddr.ui.ShippingAddr_Add;
import me.quarero.app.useraddr.ui.ShippingAddr_Edit;
import me.quarero.app.useraddr.ui.ShippingAddrs;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShippingAddrsTest extends AppHost {
    /**
     * Set by openList; the tests read it only after that call.
     */
    Main main;

    /**
     * Returns the new document id. City is fixed to Pune so the row's city line can be checked.
     */
    private String addr(String userId, String name, String address, String landmark, String zip) {
        UserAddress a = new UserAddress();
        a.setUserId(userId);
        a.setUserName(name);
        a.setAddress(address);
        a.setLandmark(landmark);
        a.setCity("Pune");
        a.setZip(zip);
        return fs.collection(FSCollections.USERS_ADDRESS).add(a).getResult().getId();
    }

    private UserAddress stored(String id) {
        return fs.collection(FSCollections.USERS_ADDRESS).document(id).get().getResult().toObject(UserAddress.class);
    }

    /** Profile → "Shipping Address", as the app reaches the list. */
    private RecyclerView openList() {
        main = next(freshInstall(), Main.class);
        click(main, R.id.btn_profile);
        ListView menu = view(main, R.id.listView);
        // Item 1 of the profile menu opens the address list.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        idle();
        assertTrue(screen(main) instanceof ShippingAddrs);
        return view(main, R.id.rlist);
    }

    /**
     * Rows are found by their address text rather than a fixed position. It throws if no row
     * matches, which also serves as an existence check.
     */
    private static int rowOf(RecyclerView list, String address) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i, R.id.l_address).equals(address)) {
                return i;
            }
        }
        throw new AssertionError("no row for " + address);
    }

    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        Users asha = signIn("Asha", "9876543210", "Pune");
        String mg = addr(asha.getId(), "Asha", "12 MG Road", "Near park", "411001");
        String fc = addr(asha.getId(), "Asha", "4 FC Road", "", "411004");
        // Another user's address must not be listed, which is why the list shows two rows.
        addr("another-user", "Ravi", "9 Link Road", "", "411002");
        RecyclerView list = openList();
        assertEquals(2, list.getAdapter().getItemCount());
        int row = rowOf(list, "12 MG Road");
        // The name is shown upper-cased, and the city line reads ", city, zip".
        assertEquals("ASHA", rowText(list, row, R.id.l_user_name));
        assertEquals("Near park", rowText(list, row, R.id.l_landmark));
        assertEquals(", Pune, 411001", rowText(list, row, R.id.l_city));
        rowOf(list, "4 FC Road");

        click(main, R.id.btn_add);
        assertTrue(screen(main) instanceof ShippingAddr_Add);
        // The add form starts filled with the user's name and city.
        assertEquals("Asha", text(main, R.id.tf_user_name));
        assertEquals("Pune", text(main, R.id.tf_city));
        type(main, R.id.tf_address, "7 JM Road");
        // Saving without a zip shows a toast and writes nothing, so the collection still holds the
        // three seeded addresses.
        click(main, R.id.btn_save);
        assertEquals("Zip code is empty", ShadowToast.getTextOfLatestToast());
        assertEquals(3, docs(FSCollections.USERS_ADDRESS).size());
        type(main, R.id.tf_zip, "411005");
        click(main, R.id.btn_save);
        // With the zip filled in, the address is written and the screen returns to the list, which
        // now shows three rows for this user.
        assertEquals(4, docs(FSCollections.USERS_ADDRESS).size());
        assertTrue(screen(main) instanceof ShippingAddrs);
        assertEquals(3, list.getAdapter().getItemCount());
        // The new document's id is found by querying on its address.
        String jm = fs.collection(FSCollections.USERS_ADDRESS).whereEqualTo("address", "7 JM Road")
                .get().getResult().getDocuments().get(0).getId();
        assertEquals(asha.getId(), stored(jm).getUserId());
        // The saved address carries the user's id and phone, and the zip also updates the locally
        // stored user.
        assertEquals("9876543210", stored(jm).getUserPhone());
        assertEquals("411005", new UserLoader(context).loadMyDetail().getZip());

        // The row position is looked up again after each change rather than kept from before.
        click(row(list, rowOf(list, "12 MG Road")).findViewById(R.id.btn_edit));
        assertTrue(screen(main) instanceof ShippingAddr_Edit);
        assertEquals("12 MG Road", text(main, R.id.tf_address));
        // Only the landmark changes, and it is checked both in the stored document and in the
        // refreshed row.
        type(main, R.id.tf_landmark, "Opposite the bank");
        click(main, R.id.btn_save);
        assertTrue(screen(main) instanceof ShippingAddrs);
        assertEquals("Opposite the bank", stored(mg).getLandmark());
        assertEquals("Opposite the bank", rowText(list, rowOf(list, "12 MG Road"), R.id.l_landmark));

        // No dialog is pressed: the document is gone right after the click, and the list drops to
        // two rows.
        click(row(list, rowOf(list, "4 FC Road")).findViewById(R.id.btn_delete));
        assertFalse(fs.collection(FSCollections.USERS_ADDRESS).document(fc).get().getResult().exists());
        assertEquals(2, list.getAdapter().getItemCount());
        rowOf(list, "7 JM Road");
        rowOf(list, "12 MG Road");
    }

    @Test
    public void addressFormNamesTheFirstEmptyField() {
        signIn("Asha", "9876543210", "Pune");
        openList();
        click(main, R.id.btn_add);
        // The name is emptied while address and zip are filled, so name is the only missing field.
        type(main, R.id.tf_user_name, "");
        type(main, R.id.tf_address, "7 JM Road");
        type(main, R.id.tf_zip, "411005");
        click(main, R.id.btn_save);
        // Each check runs while the fields tested before it are filled, so the toasts follow the
        // order name, address, city.
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        type(main, R.id.tf_user_name, "Asha");
        type(main, R.id.tf_address, "");
        click(main, R.id.btn_save);
        assertEquals("Address is empty", ShadowToast.getTextOfLatestToast());
        type(main, R.id.tf_address, "7 JM Road");
        type(main, R.id.tf_city, "");
        click(main, R.id.btn_save);
        assertEquals("City cannot be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(screen(main) instanceof ShippingAddr_Add);
        // None of the failed saves wrote a document.
        assertTrue(docs(FSCollections.USERS_ADDRESS).isEmpty());
    }
}
