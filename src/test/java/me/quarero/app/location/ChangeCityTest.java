/*
 * Seeds three named cities, ten Nagar places and three stores, then drives Locality_List from
 * Main's change-location button. The searches check four things. Capital-letter queries must still
 * match. A tick must not carry over to another row when the results change. Scrolling before an
 * answer arrives must not spoil the list. Finally, the picked city must be saved both locally and
 * on the user document before Home reloads its stores. homeStores reads the home list through its
 * adapter, rows reads only the laid-out result rows, and find locates the SearchView by type.
 */
package me.quarero.app.location;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Home;
import me.quarero.app.home.ui.Main;
import me.quarero.app.location.ui.Locality_List;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.store.Locations;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The city is picked in Locality_List; the user is saved with it and home lists its stores. */
public class ChangeCityTest extends AppHost {

    @Test
    public void pickedCityIsSavedAndHomeReloadsItsStores() {
        Users user = signIn("Asha", "9876543210", "Pune");
        // "M" must match Mumbai and Mysore but not Pune, which gives the two-row result checked
        // below.
        for (String city : new String[]{"Pune", "Mumbai", "Mysore"}) {
            Locations l = new Locations();
            l.setCity(city);
            l.setCountry("India");
            fs.collection(FSCollections.STORE_LOCATIONS).add(l);
        }
        // The ten Nagar places, which have no country, make the "NA" search return exactly the ten
        // rows counted after the scroll.
        for (int i = 0; i < 10; i++) {
            Locations l = new Locations();
            l.setCity("Nagar " + i);
            fs.collection(FSCollections.STORE_LOCATIONS).add(l);
        }
        // The two Mumbai stores, at lastActive 200 and 100, are expected as Marine Foods then
        // Bombay Bazaar after the change.
        store("Pune Mart", "Pune", 300);
        store("Bombay Bazaar", "Mumbai", 100);
        store("Marine Foods", "Mumbai", 200);

        Main main = next(freshInstall(), Main.class);
        assertEquals("Pune", text(main, R.id.l_location));
        assertEquals(Arrays.asList("Pune Mart"), homeStores(main));

        click(main, R.id.btn_change_location);
        assertTrue(screen(main) instanceof Locality_List);
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        search.setQuery("M", false); // typed in capitals: the search lower-cases it
        idle();
        RecyclerView rlist = view(main, R.id.rlist);
        assertEquals(Arrays.asList("Mumbai", "Mysore"), rows(rlist));
        click(rlist.getChildAt(0)); // Mumbai ticked; a new search must not pass the tick to Mysore
        search.setQuery("MY", false);
        idle();
        // After "MY", only Mysore is left in row 0, and it must show unchecked even though row 0
        // was ticked before.
        assertFalse(((CheckBox) rlist.getChildAt(0).findViewById(R.id.list_item_check_box)).isChecked());
        // "N" is answered first. "NA" is then typed and the list scrolled before idle delivers the
        // answer.
        search.setQuery("N", false);
        idle();
        search.setQuery("NA", false);
        rlist.scrollBy(0, 2000); // scrolled before the answer comes
        idle();
        // Ten is the number of Nagar places, so the list holds only the answer to "NA" and nothing
        // left over from the earlier searches.
        assertEquals(10, rlist.getAdapter().getItemCount());
        search.setQuery("MU", false);
        idle();
        assertEquals(Arrays.asList("Mumbai"), rows(rlist));
        click(rlist.getChildAt(0));
        assertTrue(((CheckBox) rlist.getChildAt(0).findViewById(R.id.list_item_check_box)).isChecked());
        // OK saves the ticked city and returns to Home.
        click(main, R.id.btn_ok);

        assertTrue(screen(main) instanceof Home);
        assertEquals("Mumbai", text(main, R.id.l_location));
        // Mumbai stores show newest first: Marine Foods 200, then Bombay Bazaar 100. Pune Mart is
        // gone.
        assertEquals(Arrays.asList("Marine Foods", "Bombay Bazaar"), homeStores(main));
        assertEquals("Mumbai", new UserLoader(context).loadMyDetail().getCity());
        Users saved = fs.collection(FSCollections.USERS).document(user.getId()).get().getResult().toObject(Users.class);
        assertEquals("Mumbai", saved.getCity());
        // The name is checked as well, to show the save keeps the user's other fields and does not
        // write the city alone.
        assertEquals("Asha", saved.getName());
    }

    private void store(String name, String city, long lastActive) {
        Store s = new Store();
        s.setStoreName(name);
        s.setCity(city);
        s.setLastActive(lastActive);
        fs.collection(FSCollections.STORES).add(s);
    }

    private static List<String> homeStores(Main main) {
        ListView list = view(main, R.id.list_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Only the store name line is taken, because this test checks names and not the
            // category and city line.
            names.add(((TextView) row.findViewById(R.id.list_item_1)).getText().toString());
        }
        return names;
    }

    /**
     * Only laid-out children are read, so the result is what is on screen, in display order, and
     * not the whole adapter.
     */
    private static List<String> rows(RecyclerView rlist) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rlist.getChildCount(); i++) {
            names.add(((TextView) rlist.getChildAt(i).findViewById(R.id.list_item_1)).getText().toString());
        }
        return names;
    }

    /**
     * Depth-first search from v that returns the first view of the given type in child order, or
     * null if there is none. It is used here to reach the SearchView without an id.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
