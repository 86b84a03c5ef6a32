/*
 * Shows a list of stores on the home screen, picked by the shared user's city, and links to
 * locality selection, the full store list and store detail. init takes the activity-scoped
 * AppObserver, reads its user, binds views, wires listeners and loads once. Each load goes through
 * Db_StoreLoader with this fragment as both success and failure listener. onSuccess turns the
 * snapshot into Store objects through J_Store and installs a new DataLoader adapter. Every later
 * user change reloads the stores and saves the user.
 */
package me.quarero.app.home.parts;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.location.ui.Locality_List;
import me.quarero.app.store.ui.StoreDetail;
import me.quarero.app.store.ui.StoreList;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.uiutils.PicassoSetter;

public class Home_Stores extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {
    View root;
    ListView list_view;
    Button btn_view_all, btn_view_nearby;
    TextView l_location;
    ImageButton btn_change_location;
    ArrayList<Store> lists = new ArrayList<>();
    AppObserver observer;
    Users users = new Users();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.home_stores, container, false);
            init();
        }
        return root;

    }

    private void init() {

        // Because this is scoped to the activity, other fragments in the same activity share this
        // AppObserver. getValue replaces the default Users, so the LiveData must already hold a
        // user with a non-null city before loadStores runs.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        users = observer.getUsers().getValue();

        l_location = root.findViewById(R.id.l_location);
        btn_change_location = root.findViewById(R.id.btn_change_location);
        btn_view_all = root.findViewById(R.id.btn_view_all);
        btn_view_nearby = root.findViewById(R.id.btn_view_nearby);
        list_view = root.findViewById(R.id.list_view);
        setActions();
        // This first load uses the current user. LiveData also delivers its current value to the
        // new observer once the fragment becomes active, which triggers another load plus a save.
        loadStores();
    }

    private void setActions() {
        // Reload stores and persist the user whenever the shared user changes
        observer.getUsers().observe(this, new Observer<Users>() {
            @Override
            public void onChanged(Users usr) {
                users = usr;
                loadStores();
                updateUser();
            }
        });

        btn_change_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new Locality_List());
            }
        });

        btn_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new StoreList());
            }
        });

        btn_view_nearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new StoreList());
            }
        });

    }

    /**
     * Chooses the query by city. An empty city ("") shows Location N/A and loads the latest
     * stores. A city such as Springfield becomes the label and the home-page query is used.
     */
    private void loadStores() {
        Log.d("STORES", "loading stores");
        if (users.getCity().isEmpty()) {
            l_location.setText("Location N/A");
            new Db_StoreLoader().loadLatest(this, this);
        } else {
            l_location.setText(users.getCity());
            Log.d("HOME_PAGE", "loading local stores");
            new Db_StoreLoader().loadHomePage( this, this);

        }
    }

    /**
     * Writes the current user locally first, then pushes the city update, both through one
     * Db_UserSave built from users.
     */
    private void updateUser() {
        Db_UserSave save = new Db_UserSave(getActivity()).setUsers(users);
        save.saveToLocal();
        save.updateCity();
    }


    /**
     * Each successful load replaces lists and installs a fresh adapter, so results from an earlier
     * query are dropped rather than merged.
     */
    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        lists = new J_Store().getStores(snapshots);
        list_view.setAdapter(new DataLoader());
    }

    /**
     * On failure the previous list and adapter stay on screen; only a long toast is shown.
     */
    @Override
    public void onFailure(@NonNull Exception e) {
        Toast.makeText(getActivity(), "Stores could not be loaded", Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the outer lists field on every call, so it always reflects whatever list onSuccess
     * stored last.
     */
    class DataLoader extends BaseAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int i) {
            return lists.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row from li_store_list. The second line joins category
            // and city, so Grocery and Springfield give "Grocery, Springfield".
            View nView = LayoutInflater.from(getActivity()).inflate(R.layout.li_store_list, viewGroup, false);
            ImageView image = nView.findViewById(R.id.list_image);
            TextView list_item_1 = nView.findViewById(R.id.list_item_1);
            TextView list_item_2 = nView.findViewById(R.id.list_item_2);
            Store store = lists.get(i);
            list_item_1.setText(store.getStoreName());
            list_item_2.setText(store.getCategory() + ", " + store.getCity());

            PicassoSetter.set(getActivity(), store.getStoreLogo(), R.drawable.imc_logo_android, image);
            nView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped store is published on the shared observer before StoreDetail
                    // opens, so the value is already set when that fragment starts.
                    observer.getStore().setValue(store);
                    new FragmentOpener(getActivity()).Open(new StoreDetail());
                }
            });
            return nView;
        }
    }
}
