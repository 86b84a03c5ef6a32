/*
 * Seeds five stores before each test, then drives Main to check several things: the location
 * label, the home store list, drawer and bottom-bar navigation, and the visit fields written on
 * the user's document. Four stores are in Pune, with lastActive values of 10, 40, 30 and 20, and
 * one is in Mumbai with 50. The expected lists therefore show both the city filter and a
 * newest-first order capped at three rows. Visit maps only lastActive and appVersion from the user
 * document. The last test detaches and reattaches Home to check that it still follows the shared
 * AppObserver after its view is rebuilt.
 */
package me.quarero.app.home;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.cart.ui.Load_MyCart;
import me.quarero.app.home.ui.Home;
import me.quarero.app.home.ui.Main;
import me.quarero.app.location.ui.Locality_List;
import me.quarero.app.store.ui.StoreList;
import me.quarero.app.users.ui.UserProfiles;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Main's home, its stores, drawer and bottom bar, and the visit it records. */
public class HomeTest extends AppHost {
    /** The fields OnAppStart writes on the user's document. */
    public static class Visit {
        long lastActive;
        int appVersion;

        /**
         * The fields are package-private, so these public setters are what toObject uses to fill
         * them; without them both values would stay at zero.
         */
        public void setLastActive(long lastActive) {
            this.lastActive = lastActive;
        }

        public void setAppVersion(int appVersion) {
            this.appVersion = appVersion;
        }
    }

    @Before
    public void stores() {
        // Each row is name, city and lastActive. Pune stores by lastActive descending are Bharat
        // 40, Chitra 30, Durga 20, Anand 10, and Ekta at 50 is the newest overall.
        String[][] rows = {{"Anand", "Pune", "10"}, {"Bharat", "Pune", "40"}, {"Chitra", "Pune", "30"},
                {"Durga", "Pune", "20"}, {"Ekta", "Mumbai", "50"}};
        for (String[] r : rows) {
            Store s = new Store();
            s.setStoreName(r[0]);
            s.setCity(r[1]);
            s.setCategory("Grocery");
            s.setLastActive(Long.parseLong(r[2]));
            fs.collection(FSCollections.STORES).add(s);
        }
    }

    private Main openApp() {
        return next(freshInstall(), Main.class);
    }

    /**
     * Rows are built from the adapter rather than the visible children, so rows off screen are
     * read too. Each entry joins the two text lines with " / ", e.g. "Bharat / Grocery, Pune".
     */
    private List<String> shown(Main main) {
        ListView list = view(main, R.id.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.list_item_1)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.list_item_2)).getText());
        }
        return rows;
    }

    @Test
    public void homeShowsTheCitysMostActiveStoresAndOpensItsScreens() {
        // Taken before sign-in, so any lastActive the app writes during this test must be at least
        // this value.
        long start = System.currentTimeMillis();
        Users u = signIn("Asha", "9876543210", "Pune");
        Main main = openApp();
        assertTrue(screen(main) instanceof Home);
        assertEquals("Pune", text(main, R.id.l_location));
        // Only three of the four Pune stores appear, newest first: Bharat 40, Chitra 30, Durga 20.
        // Anand at 10 falls past the cap, and Ekta is excluded by city.
        assertEquals(Arrays.asList("Bharat / Grocery, Pune", "Chitra / Grocery, Pune", "Durga / Grocery, Pune"), shown(main));
        Visit visit = fs.collection(FSCollections.USERS).document(u.getId()).get().getResult().toObject(Visit.class);
        assertTrue(visit.lastActive >= start);
        assertEquals(AppStatic.APP_VERSION, visit.appVersion);

        NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction runs the drawer item's handler directly. The following idle lets
        // the fragment change settle before the screen is checked.
        drawer.getMenu().performIdentifierAction(R.id.nav_nearby_stores, 0);
        idle();
        assertTrue(screen(main) instanceof StoreList);
        drawer.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        assertTrue(screen(main) instanceof Home);

        // Each bottom-bar button is clicked from the state that back left after the previous one,
        // and must open its own screen.
        click(main, R.id.btn_cart);
        assertTrue(screen(main) instanceof Load_MyCart);
        back(main);
        click(main, R.id.btn_profile);
        assertTrue(screen(main) instanceof UserProfiles);
        back(main);
        click(main, R.id.btn_location);
        assertTrue(screen(main) instanceof Locality_List);
    }

    @Test
    public void noCityShowsTheLatestStores() {
        // An empty city string counts as no city. The label then reads "Location N/A" and the
        // store list is not filtered by city.
        signIn("Ravi", "9123456780", "");
        Main main = openApp();
        assertEquals("Location N/A", text(main, R.id.l_location));
        // Without a city filter, the three newest of all five stores show: Ekta 50, Bharat 40,
        // Chitra 30.
        assertEquals(Arrays.asList("Ekta / Grocery, Mumbai", "Bharat / Grocery, Pune", "Chitra / Grocery, Pune"), shown(main));
    }

    @Test
    public void homeFollowsTheUserAfterItsViewIsMadeAgain() {
        Users u = signIn("Asha", "9876543210", "Pune");
        Main main = openApp();
        // a screen replacing Home on the back stack destroys its view; Back makes it again
        Fragment home = screen(main);
        // commitNow runs each transaction immediately, so the detach destroys Home's view and the
        // attach builds a new one before the user's city changes.
        main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
        u.setCity("Mumbai");
        // The user is set on the activity-scoped AppObserver. The assertions pass only if the
        // rebuilt Home view reacts to this change.
        ViewModelProviders.of(main).get(AppObserver.class).setUsers(u);
        idle();
        assertEquals("Mumbai", text(main, R.id.l_location));
        // Ekta is the only Mumbai store, so exactly one row shows.
        assertEquals(Arrays.asList("Ekta / Grocery, Mumbai"), shown(main));
    }
}
