/*
 * Shows the buyer's orders one page at a time. initialize connects the RecyclerView to
 * Adpt__Master_Buyer and calls loadData once. Db__OMasterLoader fetches the current page and calls
 * back this fragment. On a non-empty reply the fragment appends the page to iList, hands that
 * growing list to the adapter and advances page. The page counter moves only when a reply has
 * rows, so an empty page leaves it unchanged.
 */
package me.quarero.app.orders.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.orders.utils.Adpt__Master_Buyer;
import me.quarero.lib.orders.db.Db__OMasterLoader;
import me.quarero.lib.orders.db.J_OrderMaster;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;

public class Buyer_OrderList extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    ProgressBar progressBar;
    Button btn_retry;
    RecyclerView rlist;
    RecyclerVisibility visibility;
    EndlessRecycler endless;
    Adpt__Master_Buyer adptr;
    VM_Order vmOrder;
    View root;
    /**
     * Starts at 1. It selects the page to query and which RecyclerVisibility state shows while
     * loading.
     */
    int page = 1;
    /**
     * iList accumulates every loaded page, while tmpList holds only the latest reply.
     */
    ArrayList<OrderMaster> iList = new ArrayList<>();
    ArrayList<OrderMaster> tmpList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field, so setup and the first page load happen once per fragment
        // instance, not on every view recreation.
        if (root == null) {
            root = inflater.inflate(R.layout.list_recycler, container, false);
            initialize();
        }

        return root;
    }

    private void initialize() {
        // The ViewModel is scoped to the activity, so the adapter and other order screens share
        // the same VM_Order.
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        adptr = new Adpt__Master_Buyer(getActivity(), vmOrder);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);

        endless = new EndlessRecycler(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

            }
        };

        rlist.addOnScrollListener(endless);
        loadData();
    }

    private void loadData() {
        // The first page uses RecyclerVisibility state 0 and later pages use state 2. A reply then
        // sets 1 on success or 3 on failure.
        visibility.setVisiblity(page == 1 ? 0 : 2);
        new Db__OMasterLoader().setPage(page).allByBuyer(this, this);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        visibility.setVisiblity(3);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        visibility.setVisiblity(1);
        tmpList = new J_OrderMaster(snapshots).getList();
        // An empty reply appends nothing and keeps page as it was. For example, page 1 returning
        // 10 orders makes iList hold 10 and page become 2.
        if (tmpList.size() > 0) {
            iList.addAll(tmpList);
            // The same accumulated list is passed each time, so the adapter always holds every
            // page loaded so far.
            adptr.setList(iList);
            page += 1;
        }

    }
}
