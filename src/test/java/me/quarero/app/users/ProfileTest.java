/*
 * Tests the profile screen in Main: the name and phone header, the two list rows that open the
 * buyer's orders and the shipping addresses, the Profile_Update form and sign-out. The helpers
 * share the main field that openProfile sets, so openProfile must run before pick or updateForm.
 * Form results are read three ways: from the latest toast, from the USERS document through stored,
 * and from the local copy through UserLoader.
 */
package me.quarero.app.users;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.AppStart;
import me.quarero.app.home.ui.Main;
import me.quarero.app.orders.ui.Buyer_OrderList;
import me.quarero.app.useraddr.ui.ShippingAddrs;
import me.quarero.app.users.ui.UserProfiles;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppHost {
    /**
     * Set only by openProfile; pick and updateForm read it, so they fail with a
     * NullPointerException if called first.
     */
    Main main;

    private void openProfile() {
        main = next(freshInstall(), Main.class);
        click(main, R.id.btn_profile);
        assertTrue(screen(main) instanceof UserProfiles);
    }

    private void pick(int position) {
        ListView list = view(main, R.id.listView);
        // performItemClick needs a row view, so the adapter builds a fresh one (null convertView),
        // and the position is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Lets the fragment change run before the caller asserts which screen is shown.
        idle();
    }

    /** Opens Profile_Update from the profile's menu and answers its form. */
    private View updateForm() {
        shadowOf(main).clickMenuItem(R.id.menu_update_profile);
        idle();
        // Finds the form by its fragment tag; if the menu item added no fragment under
        // "Profile_Update", getView throws a NullPointerException here.
        return main.getSupportFragmentManager().findFragmentByTag("Profile_Update").getView();
    }

    /**
     * Sets all three fields on every call, then presses update, so each check runs against a whole
     * form; the caller inspects the toast and the store.
     */
    private static void fill(View form, String name, String phone, String email) {
        ((TextView) form.findViewById(R.id.tf_name)).setText(name);
        ((TextView) form.findViewById(R.id.tf_phone_no)).setText(phone);
        ((TextView) form.findViewById(R.id.tf_email)).setText(email);
        click(form.findViewById(R.id.btn_update));
    }

    private Users stored(String id) {
        // Reads the user from the USERS collection, not the local copy, so asserts see what the
        // update wrote.
        return fs.collection(FSCollections.USERS).document(id).get().getResult().toObject(Users.class);
    }

    @Test
    public void profileShowsTheUserOpensItsListsUpdatesAndSignsOut() {
        Users asha = signIn("Asha", "9876543210", "Pune");
        openProfile();
        assertEquals("Asha", text(main, R.id.profile_name));
        assertEquals("9876543210", text(main, R.id.phone_no));

        // Row 0 opens Buyer_OrderList and row 1 opens ShippingAddrs; back returns to the profile
        // list between them.
        pick(0);
        assertTrue(screen(main) instanceof Buyer_OrderList);
        back(main);
        pick(1);
        assertTrue(screen(main) instanceof ShippingAddrs);
        back(main);

        View form = updateForm();
        assertEquals("Asha", ((TextView) form.findViewById(R.id.tf_name)).getText().toString());
        // An empty email is refused with a toast, and the stored email stays "", as signIn left
        // it.
        fill(form, "Asha Rao", "9876543210", "");
        assertEquals("Email cannot be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("", stored(asha.getId()).getEmail());
        // The phone changes from 9876543210 to 9876543211 and is accepted, since no other user
        // holds it.
        fill(form, "Asha Rao", "9876543211", "asha@mail.in");
        Users saved = stored(asha.getId());
        assertEquals("Asha Rao", saved.getName());
        assertEquals("9876543211", saved.getPhone());
        assertEquals("asha@mail.in", saved.getEmail());
        // A successful update removes the form fragment and refreshes the header with the new name
        // and phone.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("Profile_Update"));
        assertEquals("Asha Rao", text(main, R.id.profile_name));
        assertEquals("9876543211", text(main, R.id.phone_no));
        assertEquals("asha@mail.in", new UserLoader(context).loadMyDetail().getEmail());

        shadowOf(main).clickMenuItem(R.id.menu_sign_out);
        idle();
        // button2 is the dialog's negative button: no activity starts and the local user is kept.
        pressDialog(android.R.id.button2);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Asha Rao", new UserLoader(context).loadMyDetail().getName());

        shadowOf(main).clickMenuItem(R.id.menu_sign_out);
        idle();
        // button1 confirms: AppStart is started, Main finishes, local data slot 2 is emptied and
        // the loaded user's id becomes "".
        pressDialog(android.R.id.button1);
        assertEquals(AppStart.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", new DataManager(context).getLocalData(2).getJsonData());
        assertEquals("", new UserLoader(context).loadMyDetail().getId());
    }

    @Test
    public void profileUpdateRefusesEmptyFieldsAndAPhoneOrEmailOfAnotherUser() {
        // Ravi is added straight to the store, so his phone and email belong to another user when
        // Asha's form is checked.
        Users ravi = new Users();
        ravi.setName("Ravi");
        ravi.setPhone("9000000001");
        ravi.setEmail("ravi@mail.in");
        fs.collection(FSCollections.USERS).add(ravi);
        Users asha = signIn("Asha", "9876543210", "Pune");
        openProfile();
        View form = updateForm();

        fill(form, "", "9876543210", "asha@mail.in");
        assertEquals("Name cannot be empty", ShadowToast.getTextOfLatestToast());
        fill(form, "Asha", "", "asha@mail.in");
        assertEquals("Phone cannot be empty", ShadowToast.getTextOfLatestToast());

        // Ravi's phone is refused, and the update button is enabled again and labelled UPDATE
        // afterwards.
        fill(form, "Asha", "9000000001", "asha@mail.in");
        assertEquals("Phone number already in use", ShadowToast.getTextOfLatestToast());
        TextView update = form.findViewById(R.id.btn_update);
        assertTrue(update.isEnabled());
        assertEquals("UPDATE", update.getText().toString());
        fill(form, "Asha", "9876543210", "ravi@mail.in");
        assertEquals("Email already in use", ShadowToast.getTextOfLatestToast());
        assertTrue(update.isEnabled());

        // None of the refused attempts reached the store: the phone is unchanged, the email is
        // still "" and the form stays open.
        assertEquals("9876543210", stored(asha.getId()).getPhone());
        assertEquals("", stored(asha.getId()).getEmail());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("Profile_Update") == null);
    }
}
