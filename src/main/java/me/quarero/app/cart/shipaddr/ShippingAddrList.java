/*
 * Loads the addresses that Db_UserAddress.loadMyAddrs returns, lists them, and writes the tapped
 * one onto the cart master. onCreateView inflates and initializes only once, so the wired list and
 * its loaded rows survive a trip through the back stack. initialize binds the views, the adapter
 * and RecyclerVisibility, then starts loadData. The load callback rebuilds iList, which Adptr
 * reads by position. Each row's click runs select, which updates the activity-scoped VM_Order and
 * pops back to the previous screen.
 */
package me.quarero.app.cart.shipaddr;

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

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.location.db.Db_UserAddress;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.UserAddress;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;

/**
 * Picks the cart's shipping address from the user's saved addresses: the tapped one is copied onto
 * the cart master, which CartAddress observes, and the screen goes back.
 */
public class ShippingAddrList extends Fragment {
    /**
     * Kept across view recreations; non-null means initialize has already run and the list is
     * already loaded.
     */
    View root;
    RecyclerView rlist;
    ProgressBar progressBar;
    Button btn_retry;
    RecyclerVisibility visibility;
    LayoutInflater layoutInfl;
    Adptr adptr;
    VM_Order vmOrder;
    /**
     * The rows Adptr shows, read by position; parseSnapShot swaps in a new list rather than
     * clearing this one.
     */
    ArrayList<UserAddress> iList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates and loads; later calls, such as on return from the back
        // stack, hand back the same view without querying again.
        if (root == null) {
            root = inflater.inflate(R.layout.list_recycler, container, false);
            initialize();
        }
        // Runs on every call, so the title is restored each time the screen comes back into view.
        FragmentTitle.change(getActivity(), "Choose Shipping Address");
        return root;
    }

    private void initialize() {
        // Scoped to the activity, so this is the same VM_Order instance that the activity's other
        // fragments get, and the cart master written in select is the one they see.
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        // States used here: 0 shows only the progress bar, 1 only the list, 3 only the retry
        // button.
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        layoutInfl = LayoutInflater.from(getActivity());
        adptr = new Adptr();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.addItemDecoration(new DividerItemDecoration(rlist.getContext(), manager.getOrientation()));
        // The adapter is attached before loadData, so the notify in parseSnapShot reaches a list
        // that already has it.
        rlist.setAdapter(adptr);
        loadData();
    }

    private void loadData() {
        // State 0 shows only the progress bar until the callback arrives.
        visibility.setVisiblity(0);
        new Db_UserAddress().loadMyAddrs(snapshots -> {
            // Switches to the list before parsing; parseSnapShot moves to state 3 if nothing comes
            // back.
            visibility.setVisiblity(1);
            parseSnapShot(snapshots);
        });
    }

    private void parseSnapShot(QuerySnapshot snapshots) {
        iList = new ArrayList<>();
        for (DocumentSnapshot snapshot : snapshots.getDocuments()) {
            UserAddress address = snapshot.toObject(UserAddress.class);
            // The Firestore document id becomes the address id; select later copies it into the
            // master's shipping address id.
            address.setId(snapshot.getId());
            iList.add(address);
        }
        // With zero documents the retry button becomes the message, so state 3 shows only a button
        // reading "NO ADDRESS FOUND".
        if (iList.isEmpty()) {
            visibility.setButtonText("NO ADDRESS FOUND");
            visibility.setVisiblity(3);
        }
        // Also runs for an empty result, so the list drops any earlier rows and shows zero items.
        adptr.notifyDataSetChanged();
    }

    private void select(UserAddress addr) {
        // Edits the current master in place, then hands it back through setValue so observers of
        // the cart master are notified of the change.
        OrderMaster master = vmOrder.getCartMaster().getValue();
        master.setUserName(addr.getUserName());
        master.setUserPhone(addr.getUserPhone());
        master.setAddress(addr.getAddress());
        master.setLandmark(addr.getLandmark());
        master.setCity(addr.getCity());
        master.setZip(addr.getZip());
        master.setAltContactName(addr.getAltContactName());
        master.setAltContactPhone(addr.getAltContactPhone());
        // Records which saved address was used, next to the copied contact and location fields.
        master.setShippingAddressId(addr.getId());
        vmOrder.getCartMaster().setValue(master);
        // Runs after setValue, so the screen underneath already holds the new address when it
        // shows again.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Shows iList row for row; the count is always iList.size(), so a row exists for every address
     * parsed.
     */
    private class Adptr extends RecyclerView.Adapter<VH_Addr> {
        @NonNull
        @Override
        public VH_Addr onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH_Addr(layoutInfl.inflate(R.layout.user_shipping_address, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VH_Addr holder, int position) {
            holder.setData(iList.get(position));
        }

        @Override
        public int getItemCount() {
            return iList.size();
        }
    }

    private class VH_Addr extends RecyclerView.ViewHolder {
        TextView l_user_name, l_address, l_landmark, l_city;

        VH_Addr(View itemView) {
            super(itemView);
            l_user_name = itemView.findViewById(R.id.l_user_name);
            l_address = itemView.findViewById(R.id.l_address);
            l_landmark = itemView.findViewById(R.id.l_landmark);
            l_city = itemView.findViewById(R.id.l_city);
            // The row is only picked here; editing and deleting belong to the address book.
            itemView.findViewById(R.id.btn_edit).setVisibility(View.GONE);
            itemView.findViewById(R.id.btn_delete).setVisibility(View.GONE);
        }

        void setData(UserAddress addr) {
            // The name is upper-cased for display only; the stored address keeps its own casing.
            l_user_name.setText(addr.getUserName().toUpperCase());
            l_address.setText(addr.getAddress());
            l_landmark.setText(addr.getLandmark());
            // City and zip share one label, e.g. "Springfield" and "12345" give "Springfield,
            // 12345".
            l_city.setText(addr.getCity() + ", " + addr.getZip());
            // Set on every bind, so a recycled row selects the address it currently shows, not the
            // one it showed before.
            itemView.setOnClickListener(view -> select(addr));
        }
    }
}
