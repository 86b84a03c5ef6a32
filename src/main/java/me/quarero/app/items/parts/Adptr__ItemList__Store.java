/*
 * Feeds StoreItem rows into a RecyclerView, inflating one store-item layout per holder and binding
 * the item at each position. Every holder gets the activity context and the shared VM_Items, so a
 * tap can publish its item for the detail screen. The list can be replaced or appended to, and
 * each change redraws the whole list.
 */
package me.quarero.app.items.parts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.VM_Items;

public class Adptr__ItemList__Store extends RecyclerView.Adapter {

    LayoutInflater inflater;
    Context context;
    AppObserver observer;
    VM_Items vmItems;
    FragmentActivity activity;
    /**
     * Refers only to the holder most recently created or bound, since both callbacks overwrite it.
     */
    VH_ItemList__Store forCart;
    ArrayList<StoreItem> itemList = new ArrayList<>();

    public Adptr__ItemList__Store(FragmentActivity activity, AppObserver observer, VM_Items vmItems) {
        this.activity = activity;
        this.context = activity;
        this.vmItems = vmItems;
        this.observer = observer;
        inflater = LayoutInflater.from(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.li__store_item_users, parent, false);
        // setContext must be chained here, because the holder's image loading and click handler
        // read the context and VM_Items it stores.
        forCart = new VH_ItemList__Store(view).setContext(context, vmItems);
        return forCart;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        forCart = (VH_ItemList__Store) holder;
        forCart.setData(itemList.get(position));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public void setItemList(ArrayList<StoreItem> itemList) {
        // Keeps the caller's list object without copying it, so later addItemList calls append
        // into that same list.
        this.itemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and refreshes every row rather than only the new range.
     */
    public void addItemList(ArrayList<StoreItem> iList) {
        this.itemList.addAll(iList);
        notifyDataSetChanged();
    }
}
