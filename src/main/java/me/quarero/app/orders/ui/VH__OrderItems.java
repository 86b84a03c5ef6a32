/*
 * Binds one ordered item row. init caches the labels and the menu button once per view, and
 * setData writes the name, unit price, quantity and line total of the OrderItem passed in. Unlike
 * the header and footer holders, setData takes its data as an argument instead of reading it from
 * vmOrder.
 */
package me.quarero.app.orders.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;

public class VH__OrderItems extends RecyclerView.ViewHolder {

    View view;
    Context context;
    DateSetter ds = new DateSetter();
    DecimalFormat df2 = new DecimalFormat("0.00");
    VM_Order vmOrder;

    TextView l_item_name;
    TextView l_price;
    TextView l_qnty;
    TextView l_total_amount;

    ImageButton btn_menu_item;

    public VH__OrderItems(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public VH__OrderItems setContext(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        return this;
    }

    private void init() {
        l_item_name = view.findViewById(R.id.l_item_name);
        l_price = view.findViewById(R.id.l_price);
        l_qnty = view.findViewById(R.id.l_qnty);
        l_total_amount = view.findViewById(R.id.l_total_amount);

        btn_menu_item = view.findViewById(R.id.btn_menu_item);

    }


    public void setData(OrderItem item) {


        // Name and description are joined with a single space, so an empty description leaves a
        // trailing space after the name.
        l_item_name.setText(item.getItemName() + " " + item.getItemDescription());
        l_price.setText(df2.format(item.getItemPrice()));
        l_qnty.setText(String.valueOf(item.getQnty()));
        // The line total is read from the item as stored; it is not computed here from price times
        // quantity.
        l_total_amount.setText(df2.format(item.getTotalAmount()));

    }


}
