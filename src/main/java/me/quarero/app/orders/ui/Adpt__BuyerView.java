/*
 * Adapter that shows an order's items followed by exactly one footer row. The item count is the
 * list size plus one. Position oList.size() selects the footer both in getItemViewType and in
 * onBindViewHolder, so with an empty list the footer is the only row. Each holder is given the
 * context and the shared VM_Order through setContext when it is created.
 */
package me.quarero.app.orders.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class Adpt__BuyerView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int VIEW_TYPE_ITEM = 0;
    static final int VIEW_TYPE_FOOOTER = 1;
    /**
     * These fields hold the most recently created or bound holder of each kind and are overwritten
     * on each call.
     */
    VH__OrderHeader header;
    VH__OrderItems items;
    VH__OrderFooter footer;
    Context context;
    LayoutInflater inflater;
    ArrayList<OrderItem> oList = new ArrayList<>();
    VM_Order vmOrder;

    public Adpt__BuyerView(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_FOOOTER) {
            View footerView = inflater.inflate(R.layout.order_detail_buyerview__bottom, parent, false);
            return footer = new VH__OrderFooter(footerView).setContext(context, vmOrder);
        } else {
            View view = inflater.inflate(R.layout.li_order_items, parent, false);
            return items = new VH__OrderItems(view).setContext(context, vmOrder);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This test must agree with getItemViewType, because the casts below depend on it. With 3
        // items, positions 0 to 2 are items and position 3 is the footer.
        if (position == oList.size()) {
            footer = (VH__OrderFooter) holder;
            footer.setData();
        } else {
            items = (VH__OrderItems) holder;
            items.setData(oList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return oList.size() + 1;
    }

    public void setList(ArrayList<OrderItem> oList) {
        // The list is kept by reference, and a full notify rebinds all rows, including the footer.
        this.oList = oList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is reserved for the footer
        if (position == oList.size()) {
            return VIEW_TYPE_FOOOTER;
        }

        return VIEW_TYPE_ITEM;
    }

}
