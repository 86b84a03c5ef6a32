/*
 * Shows the store held in the activity-scoped AppObserver, with a two-column grid of its items
 * loaded from Firestore. The view is inflated once and kept in root. init reads the shared view
 * models, binds the widgets, fills the header, wires the buttons and starts the first item query.
 * The fragment is itself the query's success and failure listener: onSuccess appends the results
 * to storeItems, hands the whole list to the adapter and advances page, which decides whether
 * loadItems queries from the start or from a cursor.
 */
package me.quarero.app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.items.parts.Adptr__ItemList__Store;
import me.quarero.app.items.ui.List__ByStore;
import me.quarero.lib.items.db.Db__ItemLoader;
import me.quarero.lib.items.db.J_StoreItem;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;

public class StoreDetail extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    /**
     * Kept after the first inflation so a later onCreateView, for example on returning through the
     * back stack, returns the same view without running init again.
     */
    View root;
    ImageView img_profile_image;
    TextView l_business, l_address;
    ImageButton btn_grid, btn_list, btn_search;
    RecyclerView rlist;
    ProgressBar progress;


    AppObserver observer;
    Store store;

    Adptr__ItemList__Store adptr;
    VM_Items vm_items;

    ArrayList<StoreItem> storeItems = new ArrayList<>();
    /**
     * Number of the next page to request; it starts at 1 and is advanced only in onSuccess.
     */
    int page = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call inflates and initialises; later calls reuse the existing widgets,
        // adapter and loaded items.
        if (null == root) {
            root = inflater.inflate(R.layout.store_detail, container, false);

            init();
        }

        return root;
    }

    private void init() {

        // Scoped to the activity, so this is the same AppObserver instance that StoreList fills
        // before opening this fragment.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        vm_items = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        // Read once; the observer must already hold a store, or setData and loadItems fail with a
        // NullPointerException.
        store = observer.getStore().getValue();

        img_profile_image = root.findViewById(R.id.img_profile_image);
        l_business = root.findViewById(R.id.l_business);
        l_address = root.findViewById(R.id.l_address);


        btn_grid = root.findViewById(R.id.btn_grid);
        btn_list = root.findViewById(R.id.btn_list);
        btn_search = root.findViewById(R.id.btn_search);

        rlist = root.findViewById(R.id.rlist);
        progress = root.findViewById(R.id.progress);

        // The adapter gets the same shared observer and item view model, so the rows work on the
        // same state as this screen.
        adptr = new Adptr__ItemList__Store(getActivity(), observer, vm_items);

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);

        // setData needs the store and the bound widgets, and loadItems runs last because its
        // callbacks touch progress and the adapter.
        setData();
        setActions();
        loadItems();
    }

    public void setData() {

        l_business.setText(store.getStoreName());
        // Builds a single line such as "Bakery | Springfield, 12345" from category, city and zip.
        l_address.setText(
                store.getCategory() + " | "
                        + store.getCity() + ", "
                        + store.getZip());

        PicassoSetter.set(
                getActivity(),
                store.getStoreLogo(),
                R.drawable.imc_logo_android,
                img_profile_image);
    }


    private void setActions() {

        btn_grid.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the per-store item list without passing arguments to it.
                        new FragmentOpener(getActivity()).Open(
                                new List__ByStore()
                        );
                    }
                });

        btn_list.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        btn_search.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

    }


    private void loadItems() {
        Db__ItemLoader db__itemLoader = new Db__ItemLoader();
        // The first page is queried by store id alone; later pages add a cursor taken from the
        // last loaded item.
        if (page == 1) {
            db__itemLoader.all(
                    store.getId(),
                    this,
                    this);
        } else {
            // later pages continue after the last loaded item's update time
            long lastItm = storeItems.get(storeItems.size() - 1).getUpdateOn();
            db__itemLoader.all(
                    store.getId(),
                    lastItm,
                    this,
                    this);
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {

        // Only hides the spinner; the list and page stay unchanged.
        progress.setVisibility(View.GONE);

    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        progress.setVisibility(View.GONE);
        // An empty first result leaves the adapter untouched and page at 1.
        if (snapshots.isEmpty() && page == 1) {
            return;
        }
        // Results accumulate, and the adapter is always given the full list rather than just the
        // new page.
        storeItems.addAll(new J_StoreItem(snapshots).getStoreItems());
        adptr.setItemList(storeItems);
        // From now on loadItems takes the cursor branch.
        page++;
    }
}
