/*
 * A fragment that lets the user search for a city, pick one row, and store that city on the shared
 * user record. Each change to the toolbar search text sends the lowercased text to Db_Locations.
 * Its success callback replaces placeList and refreshes the DataLoader adapter. VH_Items rows show
 * city and country, with the check box ticked only at selectedPos. Tapping a row records its
 * position and city in fragment fields. OK writes that city into the Users value held by the
 * activity-scoped AppObserver and pops the back stack, while Cancel only pops it.
 */
package me.quarero.app.location.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.location.utils.PlaceSuggestion;
import me.quarero.lib.location.db.Db_Locations;
import me.quarero.lib.location.db.J_Locations;
import me.quarero.lib.utils.models.store.Locations;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.uiutils.RecyclerVisibility;
import me.quarero.lib.utils.uiutils.TextDrawables;

public class Locality_List extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    View root;
    RecyclerView rlist;
    ProgressBar progressBar;
    Button btn_retry, btn_cancel, btn_ok;
    AppObserver observer;
    PlaceSuggestion suggestion;
    RecyclerVisibility visibility;
    DataLoader dataLoader;
    LayoutInflater inflater;
    /**
     * A selectedPos of -1 matches no adapter position, so no row is ticked until one is tapped or
     * after a new result set arrives.
     */
    int page = 1, selectedPos = -1;
    ArrayList<Locations> placeList = new ArrayList<>();
    Db_Locations dbLocations;
    /**
     * Starts empty and changes only on a row tap, so pressing OK before tapping any row writes an
     * empty city to the user.
     */
    String city = "";

    public Locality_List() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called, and the search view that drives every
        // query is never set up.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept in a field, so inflation and initView run once per fragment
        // instance. Returning the same view after a back-stack return keeps the list and the
        // selection as they were.
        if (root == null) {
            root = inflater.inflate(R.layout.list_of_location, container, false);
            initView();
        }

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        searchItem.setActionView(searchView);
        // Expands the search field at once, so the user can type without first tapping the search
        // icon.
        searchView.setIconified(false);
        // Only the text listener is attached, so every keystroke goes through onQueryTextChange.
        searchView.setOnQueryTextListener(this);
    }

    private void initView() {
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);
        btn_cancel = root.findViewById(R.id.btn_cancel);
        btn_ok = root.findViewById(R.id.btn_ok);
        // The ViewModel is scoped to the activity, so this AppObserver is the same instance other
        // fragments of that activity get, and the OK button's update reaches them.
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        suggestion = new PlaceSuggestion(getActivity());
        inflater = LayoutInflater.from(getActivity());
        // The code uses state 0 while a query runs and state 1 once it ends, in either outcome.
        visibility = new RecyclerVisibility(rlist, progressBar, btn_retry);
        dataLoader = new DataLoader();
        dbLocations = new Db_Locations();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.addItemDecoration(new DividerItemDecoration(rlist.getContext(), manager.getOrientation()));
        rlist.setAdapter(dataLoader);
        setActions();
    }

    private void setActions() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition: the observer must already hold a Users value. If getValue returns
                // null, setCity throws a NullPointerException.
                Users users = observer.getUsers().getValue();
                users.setCity(city);
                // Putting the changed Users back into the observer is what notifies its observers
                // of the new city.
                observer.setUsers(users);
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves a submit to the SearchView's default handling, because results
        // already follow each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Each keystroke starts a fresh query; the old list is replaced and the adapter told at
        // once, so no row of the old list is bound before results arrive.
        placeList = new ArrayList<>();
        dataLoader.notifyDataSetChanged();
        visibility.setVisiblity(0);
        // This fragment receives both callbacks, so the reply for each keystroke arrives at
        // onSuccess or onFailure below.
        dbLocations.load(newText.toLowerCase(), this, this);
        return false;
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        visibility.setVisiblity(1);
        // Replaces the whole list rather than appending, so only the latest reply is shown; the
        // old tick would land on whatever row now has its position, so it is cleared.
        placeList = new J_Locations().getLocations(snapshots);
        selectedPos = -1;
        dataLoader.notifyDataSetChanged();
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // On failure the progress state ends, and the list stays as the last keystroke left it,
        // which is empty.
        visibility.setVisiblity(1);
    }

    class VH_Items extends RecyclerView.ViewHolder {
        View vh;
        TextView list_item_1, list_item_2;
        ImageView list_item_image;
        CheckBox list_item_check_box;

        public VH_Items(@NonNull View itemView) {
            super(itemView);
            vh = itemView;
            list_item_1 = itemView.findViewById(R.id.list_item_1);
            list_item_2 = vh.findViewById(R.id.list_item_2);
            list_item_image = vh.findViewById(R.id.list_item_image);
            list_item_check_box = vh.findViewById(R.id.list_item_check_box);
        }

        public void setData(Locations place) {
            list_item_1.setText(place.getCity());
            list_item_2.setText(place.getCountry());
            // The tick comes from selectedPos rather than the check box's own state, so a recycled
            // row never keeps a tick from another place.
            list_item_check_box.setChecked(selectedPos == getAdapterPosition());
            TextDrawables.roundRect().draw(list_item_image, place.getCity());
            // The listener is set again on each bind, so the captured place always matches the
            // row's current data.
            setActions(place);
        }

        private void setActions(Locations place) {
            vh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A full notify rebinds every row, so the old tick clears and the new one
                    // shows. For example, with row 0 ticked, tapping row 2 sets selectedPos to 2,
                    // and rebinding unticks row 0.
                    selectedPos = getAdapterPosition();
                    rlist.getAdapter().notifyDataSetChanged();
                    city = place.getCity();
                }
            });
        }
    }

    /**
     * The adapter reads the fragment's placeList field on every call. Replacing that field and
     * then notifying is enough to show new data.
     */
    class DataLoader extends RecyclerView.Adapter<VH_Items> {

        @NonNull
        @Override
        public VH_Items onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.li_checkbox2, parent, false);
            return new VH_Items(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VH_Items holder, int position) {
            holder.setData(placeList.get(position));
        }

        @Override
        public int getItemCount() {
            return placeList.size();
        }
    }
}
