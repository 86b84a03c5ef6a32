/*
 * Startup decision fragment that reads the locally saved user through UserLoader. It then either
 * replaces itself with the sign-in fragment or launches the Main activity. The check runs from
 * onCreateView the first time the view is built.
 */
package me.quarero.app.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import me.quarero.app.R;
import me.quarero.app.users.ui.Sign_In;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;

public class AppConfig extends Fragment {
    View root;
    String userId = "", storeId = "";
    TextView l_message;
    ProgressBar progress;
    Users users = new Users();
    Store store = new Store();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.sign_in_finalize, container, false);
            init();
        }
        return root;
    }

    private void init() {
        l_message = root.findViewById(R.id.l_message);
        progress = root.findViewById(R.id.progress);
        checkUser();

    }

    private void checkUser() {
        users = new UserLoader(getActivity()).loadMyDetail();
        userId = users.getId();
        storeId = users.getStoreId();

        // An empty user id routes to Sign_In; any other id goes straight to Main.
        if (userId.isEmpty()) {
            new FragmentOpener(getActivity()).Replace(new Sign_In());
        } else
            toMain();
    }

    private void toMain() {
        // Finishing the host activity after starting Main keeps the back button from returning to
        // this startup screen.
        startActivity(new Intent(getActivity(), Main.class));
        getActivity().finish();
    }
}
