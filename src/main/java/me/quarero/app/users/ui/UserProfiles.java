/*
 * Shows the signed-in buyer's profile: name, phone and photo from the user held in AppStatic, a
 * short option list, and an options menu for editing the profile or signing out. The view and its
 * listeners are built once. Each time onCreateView returns the view, it reloads the user from
 * AppStatic and redraws. Updates published through the activity-scoped AppObserver replace the
 * user, copy it back to AppStatic, save it locally and redraw. List taps and menu items open other
 * screens through FragmentOpener.
 */
package me.quarero.app.users.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.app.R;
import me.quarero.app.home.ui.AppStart;
import me.quarero.app.orders.ui.Buyer_OrderList;
import me.quarero.app.useraddr.ui.ShippingAddrs;
import me.quarero.app.users.utils.SignOut;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.uiutils.Arr_SimpleAdptor;
import me.quarero.lib.utils.uiutils.PicassoSetter;

public class UserProfiles extends Fragment {

    View root;
    ImageView img_profile_image;
    TextView profile_name, phone_no;
    /**
     * Array order is the list order, and listClick switches on that position, so reordering
     * entries changes which screen each row opens.
     */
    String[] options = {
            "My orders",
            "Shipping Address",
            "Saved Vendors"
    };
    ListView listView;

    Users user;
    AppObserver observer;

    public UserProfiles() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.profile,container,false);
            init();
        }
        // Runs on every view creation, even when root is reused, so the title and profile data
        // refresh whenever the screen is shown again.
        FragmentTitle.change(getActivity(),"Buyer Profile");
        // setData dereferences user right away, so AppStatic must already hold a user when this
        // screen opens.
        user = AppStatic.getUsers();
        setData();
        return root;
    }

    //*******************************************************************
    //* Init Default Settings
    //*******************************************************************

    private void init() {
        // Scoping to the activity gives every fragment of the same activity the same AppObserver,
        // so a profile change made elsewhere reaches this observer.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        img_profile_image = root.findViewById(R.id.img_profile_image);
        profile_name = root.findViewById(R.id.profile_name);
        phone_no = root.findViewById(R.id.phone_no);
        listView = root.findViewById(R.id.listView);
        listView.setAdapter(new Arr_SimpleAdptor(getActivity(),options));
        setAction();
    }

    private void setData() {
        profile_name.setText(user.getName());
        phone_no.setText(user.getPhone());
        PicassoSetter.set(getActivity(), user.getImage(),R.drawable.img_default_user,img_profile_image);
        // Writes "1" under USER_PROFILE_TYPE each time the data is shown.
        new DataManager(getActivity()).save(DataID.USER_PROFILE_TYPE,"1");
    }

    private void setAction() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                listClick(i);
            }
        });

        // Registered once because init runs once; with the fragment as lifecycle owner, changes
        // arrive only while it is active.
        observer.getUsers().observe(this, new Observer<Users>() {
            @Override
            public void onChanged(Users users) {
                // Order: the field is replaced first, then the global copy and the local store are
                // updated, and the screen is redrawn last from the new field.
                user = users;
                AppStatic.setUsers(user);
                new Db_UserSave(getActivity()).setUsers(user).saveToLocal();
                setData();
            }
        });

        img_profile_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new Profile_Photo());
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_user_profile,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Both handled items still return the superclass result rather than true.
        switch (item.getItemId()) {
            case R.id.menu_update_profile:
                new FragmentOpener(getActivity()).OpenDialog(new Profile_Update());
                break;
            case R.id.menu_sign_out:
                // After sign-out completes, the callback starts AppStart and finishes this
                // activity, removing it from the back stack.
                new SignOut(getActivity()).out(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getActivity(), AppStart.class));
                        getActivity().finish();
                    }
                });
        }
        return super.onOptionsItemSelected(item);
    }

    private void listClick(int pos) {
        // pos comes from the adapter built over options, so it matches that array's index.
        switch (pos) {
           case 0:
                new FragmentOpener(getActivity()).Open(new Buyer_OrderList());
                break;
            case 1:
                new FragmentOpener(getActivity()).Open(new ShippingAddrs());
                break;
        }
    }
}
