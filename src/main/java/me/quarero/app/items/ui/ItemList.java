/*
 * Base screen for paged item lists in a two-column grid. On first view creation, initialize calls
 * setArgs before anything else, builds the adapter and scroll listener, calls postInit and then
 * the first loadData. Subclasses start each query in loadData and route results to onSuccess or
 * onFailure. Each non-empty batch is appended to iList, which is handed to the adapter, and page
 * is advanced. Scrolling near the end triggers loadData again.
 */
package me.quarero.app.items.ui;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.EndlessRecycler;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.items.parts.Adptr__ItemList__Store;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;

public abstract class ItemList extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    View root;
    AppObserver observer;
    VM_Items vmItems;
    RecyclerView rlist;
    EndlessRecycler endless;
    Adptr__ItemList__Store adptr;
    RecyclerVisibility visibility;
    Button btn_retry;
    ProgressBar progressBar;
    /**
     * Counts requested batches starting at 1; subclasses read it to choose between a first-page
     * query and a continuation query.
     */
    int page = 1;
    /**
     * Accumulates every loaded item across batches and is the same list object the adapter
     * displays.
     */
    ArrayList<StoreItem> iList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (root == null) {
            root = inflater.inflate(R.layout.list_recycler, container, false);
            initialize();
        }
        return root;
    }

    private void initialize() {
        // Runs first, so subclass arguments are ready before postInit and the first loadData.
        setArgs();
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        adptr = new Adptr__ItemList__Store(getActivity(), observer, vmItems);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);

        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);


        // EndlessRecycler's own page counter is ignored; paging relies on the page field, which
        // moves only in onSuccess.
        endless = new EndlessRecycler(manager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                loadData();
            }
        };

        rlist.addOnScrollListener(endless);

        postInit();
        loadData();
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        visibility.setVisiblity(1);

        // Only an empty first batch shows the "NO ITEM FOUND" state. An empty later batch still
        // reaches setItemList and increments page.
        if (snapshots.isEmpty() && page == 1) {
            visibility.setButtonText("NO ITEM FOUND");
            visibility.setVisiblity(3);
            return;
        }
        iList.addAll(new J_StoreItem(snapshots).getStoreItems());
        // The same iList is passed on each call, so the adapter keeps showing the accumulated
        // list.
        adptr.setItemList(iList);
        // Moves to the next batch, for example from 1 to 2 after the first results arrive, so the
        // next loadData continues from the last loaded item.
        page += 1;

    }

    @Override
    public void onFailure(@NonNull Exception e) {
        visibility.setVisiblity(3);
        visibility.setButtonText("NO ITEM FOUND");
    }

    public abstract void setArgs();

    public abstract void postInit();

    public abstract void loadData();
}
