/*
 * Bottom button bar fragment whose buttons open the locality list, the cart or the user profile as
 * fragments through FragmentOpener. The view is inflated once and kept in root, and init binds the
 * buttons and wires their listeners in that same pass.
 */
package me.quarero.app.home.parts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.app.cart.ui.Load_MyCart;
import me.quarero.app.location.ui.Locality_List;
import me.quarero.app.users.ui.UserProfiles;
import me.quarero.lib.utils.models.xtra.AppStatic;

public class Home_Bottom extends Fragment {
    Button btn_home, btn_location, btn_cart, btn_profile;
    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing the cached root means a fragment coming back from the back stack keeps its views
        // and listeners instead of inflating and wiring them again.
        if (root == null) {
            root = inflater.inflate(R.layout.home_button_bar, container, false);
            init();
        }
        return root;
    }

    private void init() {
        btn_home = root.findViewById(R.id.btn_home);
        btn_location = root.findViewById(R.id.btn_location);
        btn_cart = root.findViewById(R.id.btn_cart);
        btn_profile = root.findViewById(R.id.btn_profile);
        setActions();

    }

    private void setActions() {
        btn_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity is read at click time, so the opener uses whatever activity hosts
                // the fragment when the tap happens.
                new FragmentOpener(getActivity()).Open(new Locality_List());
            }
        });
        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new Load_MyCart());
            }
        });
        btn_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Profile opens only when the app-wide user has a non-empty id; with an empty id
                // the tap does nothing.
                if (!AppStatic.getUsers().getId().isEmpty()) {
                    new FragmentOpener(getActivity()).Open(new UserProfiles());
                }
            }
        });
    }
}
