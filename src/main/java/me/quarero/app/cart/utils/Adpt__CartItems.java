/*
 * Adapter that shows every cart item followed by one footer row of totals. The footer always
 * occupies the slot just past the last item, so an empty cart still shows one row. Each holder
 * gets the context and the shared VM_Order, which it uses to read totals or change the cart.
 */
package me.quarero.app.cart.utils;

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

public class Adpt__CartItems extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    ArrayList<OrderItem> oList = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * Both fields are overwritten with whichever holder was last created or bound; they are not
     * tied to a position.
     */
    VH__CartItems items;
    VH__CartFooter footer;

    VM_Order vmOrder;
    static final int VIEW_TYPE_ITEM = 1;
    static final int VIEW_TYPE_FOOOTER = 2;


    public Adpt__CartItems(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        this.inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only the position equal to the list size
        // gets the footer layout.
        if (viewType == VIEW_TYPE_FOOOTER) {
            View view = inflater.inflate(R.layout.cart_detail__footer, parent, false);
            footer = new VH__CartFooter(view).setContext(context,vmOrder);
            return footer;
        } else {
            View view = inflater.inflate(R.layout.li_cart_items, parent, false);
            items = new VH__CartItems(view).setContext(context,vmOrder);
            return items;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Items fill positions 0 to size-1 and the footer takes position size. For example, with 3
        // items, positions 0 to 2 are items and 3 is the footer.
        if (position == (oList.size())) {
            footer = (VH__CartFooter) holder;
            footer.setData();
        } else {
            items = (VH__CartItems) holder;
            items.setData(oList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row.
        return oList.size() + 1;
    }

    public void setList(ArrayList<OrderItem> orderItems) {
        // The caller's list reference is stored as-is. notifyDataSetChanged then rebinds all rows,
        // footer included.
        this.oList = orderItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == oList.size()) {
            return VIEW_TYPE_FOOOTER;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
}
