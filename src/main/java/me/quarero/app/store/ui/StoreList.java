/*
 * Lists stores from Firestore in a vertical list that loads more pages as the user scrolls, and
 * opens StoreDetail for a tapped store. loadData queries from the startAfter cursor; on success it
 * appends the stores, moves the cursor to the last store's lastActive value and refreshes the
 * adapter, and an empty page clears shouldLoadMore so scrolling stops requesting more. The retry
 * button reruns the same query after a failure. The inner Adptr and ItemHolder read the fragment's
 * stores list and inflater directly, and a tap publishes the store through the shared AppObserver
 * before StoreDetail opens and reads it.
 */
package me.quarero.app.store.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;

public class StoreList extends Fragment {

    /**
     * Only grows; the adapter's item count and each row's binding read it directly.
     */
    ArrayList<Store> stores = new ArrayList<>();
    RecyclerView rlist;
    Button btn_retry;
    ProgressBar progressBar;
    View root;
    EndlessRecycler endless;
    RecyclerVisibility visibility;
    /**
     * Taken from the activity once and used by Adptr to inflate every row.
     */
    LayoutInflater layoutInflater;
    Adptr adptr;
    /**
     * Overwritten on every create and bind, so it refers to whichever holder was handled last; the
     * click listeners use each holder's own store field instead.
     */
    ItemHolder itemHolder;
    AppObserver observer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        if (null == root) {
            root = inflater.inflate(R.layout.list_recycler, container, false);
            initialize();
        }

        return root;
    }

    private void initialize() {
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        // RecyclerVisibility is built over the list, the progress bar and the retry button, and
        // loadData drives it by state number.
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        layoutInflater = LayoutInflater.from(getActivity());
        adptr = new Adptr();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(linearLayoutManager);
        rlist.setAdapter(adptr);

        // onLoadMore ignores the page and count it is given; the next query depends only on
        // startAfter and is skipped once shouldLoadMore is false.
        endless = new EndlessRecycler(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (shouldLoadMore)
                    loadData();
            }
        };
        rlist.addOnScrollListener(endless);
        // A retry repeats the failed query, because the cursor moves only after a successful load.
        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        // The first page is requested as soon as the views are ready.
        loadData();
    }

    // paging cursor: last-active time of the last loaded store
    long startAfter = System.currentTimeMillis();
    /**
     * Set to false by the first empty result and never reset, so scrolling stops loading while the
     * retry button can still call loadData directly.
     */
    boolean shouldLoadMore = true;

    private void loadData() {

        // The arguments 2, 1 and 3 are states defined by RecyclerVisibility. Here the loading state
        // is set before the query, state 1 after it returns and state 3 (retry) if it fails.
        visibility.setVisiblity(2);
        Db_StoreLoader db_storeLoader = new Db_StoreLoader();
        db_storeLoader.loadAll(startAfter, new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                ArrayList<Store> storeList = new J_Store().getStores(queryDocumentSnapshots);
                if (!storeList.isEmpty()) {
                    stores.addAll(storeList);
                    // The next query continues after the newest cursor value; for example, if the
                    // last appended store has lastActive 5000, the next call passes 5000.
                    startAfter = stores.get(stores.size() - 1).getLastActive();
                    // A full refresh is used even though items were only appended.
                    adptr.notifyDataSetChanged();
                } else {
                    // An empty page marks the end of the data and disables further scroll loads.
                    shouldLoadMore = false;
                }
                // State 1 is applied after both a filled and an empty result.
                visibility.setVisiblity(1);
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // On failure the stores list and cursor stay as they were, so a retry asks for the
                // same page.
                visibility.setVisiblity(3);
            }
        });

    }

    private class Adptr extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            View view = layoutInflater.inflate(R.layout.li_store_list, viewGroup, false);
            itemHolder = new ItemHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            // Every holder this adapter creates is an ItemHolder, so the cast holds.
            itemHolder = (ItemHolder) viewHolder;
            // The click listener is set again on each bind; it reads the holder's store field when
            // clicked, so it publishes whichever store was bound last.
            itemHolder.setData();
            itemHolder.setAction();
        }

        @Override
        public int getItemCount() {
            return stores.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        TextView list_item_1, list_item_2;
        ImageView list_image;
        View view;
        Store store;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            list_image = view.findViewById(R.id.list_image);
            list_item_1 = view.findViewById(R.id.list_item_1);
            list_item_2 = view.findViewById(R.id.list_item_2);
        }


        private void setData() {
            // The store is kept in the field so the click listener can publish it later.
            store = stores.get(getAdapterPosition());

            list_item_1.setText(store.getStoreName());
            list_item_2.setText(store.getCategory() + ", " + store.getCity());

            PicassoSetter.set(
                    getActivity(),
                    store.getStoreLogo(),
                    R.drawable.imc_logo_android,
                    list_image
            );

        }


        private void setAction() {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The store must be set before StoreDetail opens, since its init reads it once
                    // from the observer.
                    observer.getStore().setValue(store);

                    new FragmentOpener(
                            getActivity()
                    ).Open(new StoreDetail());
                }
            });
        }
    }
}
