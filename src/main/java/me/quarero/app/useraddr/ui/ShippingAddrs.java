/*
 * Shows the signed-in user's saved shipping addresses as a list and lets them add, edit or delete
 * one. The view is built once and cached in root, so initialize sets up the RecyclerView, the
 * buttons and the shared AppObserver only on first creation. loadData asks Db_UserAddress for the
 * user's addresses, and parseSnapShot turns the result into iList, which the inner adapter reads
 * directly. The addresses LiveData on the activity-scoped AppObserver ties these together: any new
 * value, including the one removeItem posts after a delete, makes the list reload.
 */
package me.quarero.app.useraddr.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.location.db.Db_UserAddress;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;

public class ShippingAddrs extends Fragment {

    /**
     * Kept across onCreateView calls, so coming back from the add or edit screens reuses the same
     * view and state instead of inflating again.
     */
    View root;
    Users users;
    LayoutInflater layoutInfl;
    Button btn_retry;
    Button btn_add;
    RecyclerView rlist;
    ProgressBar progressBar;
    RecyclerVisibility visibility;
    Adptr adptr;
    VH_ListItem vhListItem;
    AppObserver observer;

    /**
     * Read only by loadData to pick the loading state, and nothing shown here changes it from 1.
     */
    int page = 1;
    /**
     * Backing list for Adptr. It is replaced on every load, so adapter positions always refer to
     * the latest query result.
     */
    ArrayList<UserAddress> iList = new ArrayList<>();

    public ShippingAddrs() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.list_of_user_addrs, container, false);
            initialize();
        }
        // The title is set on every onCreateView, including when the cached view is reused.
        FragmentTitle.change(getActivity(), "My Shipping Address");
        return root;
    }

    private void initialize() {
        // Scoped to the activity, so the add and edit screens that post to this AppObserver share
        // the same instance.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        users = AppStatic.getUsers();
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        btn_add = root.findViewById(R.id.btn_add);
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        layoutInfl = LayoutInflater.from(getActivity());
        adptr = new Adptr();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        // The divider follows the manager's orientation, which is vertical by default.
        rlist.addItemDecoration(new DividerItemDecoration(rlist.getContext(), manager.getOrientation()));
        rlist.setAdapter(adptr);
        // setAction registers the addresses observer. If that LiveData already holds a value, it
        // is delivered once the fragment is active, which calls loadData again.
        setAction();
        loadData();
    }

    private void loadData() {
        // Passes state 0 while page is 1 and state 2 otherwise. The success callback switches it
        // to 1.
        visibility.setVisiblity(page == 1 ? 0 : 2);
        new Db_UserAddress()
                .loadMyAddrs(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot snapshots) {
                        visibility.setVisiblity(1);
                        parseSnapShot(snapshots);
                    }
                });
    }
    private void parseSnapShot(QuerySnapshot snapshots) {
        // A fresh list on each load means a reload never appends to the previous result. When the
        // query is empty, the method returns here, before the adapter is notified.
        iList = new ArrayList<>();
        if (snapshots.isEmpty()) {
            return;
        }
        for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
            // toObject maps the document fields. The Firestore document id is not one of them, so
            // setId copies it in for the later edit and delete calls.
            UserAddress address = snapshot.toObject(UserAddress.class);
            address.setId(snapshot.getId());
            iList.add(address);
        }
        // A full refresh is used because the whole list was replaced.
        adptr.notifyDataSetChanged();
    }

    private void setAction() {
        btn_add.setOnClickListener(view->{
            new FragmentOpener(getActivity()).Open(new ShippingAddr_Add());
        });
        // Any value posted to the addresses LiveData while this fragment's lifecycle is active,
        // from here or another screen, reloads the list from the database. The posted value itself
        // is ignored.
        observer.getUserAddrs().observe(this, (i)->{
            loadData();
        });
    }



    //---------DELETE DATA
    private void removeItem(String addrId, int position) {
        // The item is removed locally first so the row disappears at once. The database delete is
        // started without waiting for its outcome.
        iList.remove(position);
        new Db_UserAddress().deleteAddr(addrId);
        adptr.notifyDataSetChanged();
        // Posting iList fires the observer set in setAction, which then reloads the list from the
        // database.
        observer.getUserAddrs().setValue(iList);
    }

    //-------ADAPTER
    private class Adptr extends RecyclerView.Adapter<VH_ListItem> {
        @NonNull
        @Override
        public VH_ListItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Uses the activity's inflater with attachToRoot false, because RecyclerView attaches
            // the rows itself.
            View view = layoutInfl.inflate(R.layout.user_shipping_address, parent, false);
            // The field keeps only the most recently created holder.
            vhListItem = new VH_ListItem(view);
            return vhListItem;
        }

        @Override
        public void onBindViewHolder(@NonNull VH_ListItem holder, int position) {
            holder.setData(iList.get(position));
        }

        @Override
        public int getItemCount() {
            return iList.size();
        }
    }

    //-----ADAPTER VIEW HOLDER
    private class VH_ListItem extends RecyclerView.ViewHolder {

        TextView l_address, l_landmark, l_city, l_user_name;
        Button btn_edit, btn_delete;

        public VH_ListItem(View itemView) {
            super(itemView);
            btn_edit = itemView.findViewById(R.id.btn_edit);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            l_user_name = itemView.findViewById(R.id.l_user_name);
            l_landmark = itemView.findViewById(R.id.l_landmark);
            l_address = itemView.findViewById(R.id.l_address);
            l_city = itemView.findViewById(R.id.l_city);

        }

        public void setData(UserAddress addr) {
            // Expects a non-null user name, which is shown upper-cased.
            l_user_name.setText(addr.getUserName().toUpperCase());
            l_address.setText(addr.getAddress());
            l_landmark.setText(addr.getLandmark());
            // Joins three fields with commas. For example, locality "Old Town", city "Springfield"
            // and zip "12345" give "Old Town, Springfield, 12345".
            l_city.setText(addr.getLocality() + ", " + addr.getCity() + ", " + addr.getZip());

            // Listeners are set again on every bind, so a recycled row always acts on the address
            // it currently shows.
            btn_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The edit screen receives only the document id, under the key "addrId".
                    bundle.putString("addrId", addr.getId());
                    new FragmentOpener(getActivity()).Open(new ShippingAddr_Edit(), bundle);
                }
            });

            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the row's current place in the adapter. That
                    // matches its index in iList, because the adapter reads iList directly.
                    removeItem(addr.getId(), getAdapterPosition());
                }
            });
        }
    }

}
