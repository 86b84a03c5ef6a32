/*
 * Holder for one cart line that also edits the cart. A quantity change or removal updates the
 * shared list and master in VM_Order and recomputes the master's totals. It then posts both
 * values, which makes View_MyCart rebind the list and refresh its header. Both are saved to local
 * storage afterwards. The quantity path works through the row's own TextViews: the new quantity is
 * written to l_qnty, and calculate rebuilds l_total_amount from the price and quantity text. Both
 * values are then read back into the item.
 */
package me.quarero.app.cart.utils;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;
import com.peasx.app.droidglobal.ui.dialogs.OnPressOK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import me.quarero.app.R;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;

public class VH__CartItems extends RecyclerView.ViewHolder {
    TextView l_item_name, l_price, l_qnty, l_total_amount;
    Button btn_remove;
    ImageButton btn_qty_minus, btn_qty_plus;

    View view;
    Context context;
    DateSetter ds = new DateSetter();
    /**
     * US symbols keep the decimal point a '.', so the price and total text can be parsed back by
     * BigDecimal and Double.parseDouble.
     */
    DecimalFormat df2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    VM_Order vmOrder;

    public VH__CartItems(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public VH__CartItems setContext(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        return this;
    }

    private void init() {
        l_item_name = view.findViewById(R.id.l_item_name);
        l_price = view.findViewById(R.id.l_price);
        l_qnty = view.findViewById(R.id.l_qnty);
        l_total_amount = view.findViewById(R.id.l_total_amount);
        btn_remove = view.findViewById(R.id.btn_remove);

        btn_qty_minus = view.findViewById(R.id.btn_qty_minus);
        btn_qty_plus = view.findViewById(R.id.btn_qty_plus);
    }

    /**
     * Listeners are replaced on every bind and do not capture the item. They look it up by adapter
     * position at click time, so a recycled holder acts on its current row.
     */
    public void setData(OrderItem master) {
        l_item_name.setText(master.getItemName() + " " + master.getItemDescription());
        l_price.setText(df2.format(master.getItemPrice()));
        l_qnty.setText(String.valueOf(master.getQnty()));
        l_total_amount.setText(df2.format(master.getTotalAmount()));

        btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ConfirmDialog(context)
                        .setTitle("Delete Item?")
                        .setBody("Item will be removed from cart. Do you want to proceed?")
                        .build("YES REMOVE", new OnPressOK() {
                            @Override
                            public void run() {
                                delete();
                            }
                        })
                        .show();
            }
        });

        btn_qty_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qPlusMinus(true);
            }
        });

        btn_qty_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qPlusMinus(false);
            }
        });
    }


    private void qPlusMinus(boolean isPlus) {
        int adapterPosition = this.getAdapterPosition();
        // NO_POSITION is returned while the row is being removed or laid out, and returning here
        // avoids indexing the list with -1.
        if (adapterPosition == RecyclerView.NO_POSITION) return;

        ArrayList<OrderItem> list = vmOrder.getCartItems().getValue();
        OrderMaster master = vmOrder.getCartMaster().getValue();
        OrderItem orderItem = list.get(adapterPosition);

        if (isPlus) {
            // The bound keeps the +1 from overflowing int.
            if (orderItem.getQnty() < Integer.MAX_VALUE) {
                l_qnty.setText("" + (orderItem.getQnty() + 1));
                calculate();
            }
        } else {
            // The quantity cannot go below 1; removing a line uses the remove button instead.
            if(orderItem.getQnty()>1) {
                l_qnty.setText("" + (orderItem.getQnty() - 1));
                calculate();
            }
        }

        // This is read before setQnty so it still holds the previous quantity. If a bound stopped
        // the change, l_qnty keeps its old text, the new quantity equals the old one and the
        // scaled amounts stay the same.
        int oldQnty = orderItem.getQnty();
        orderItem.setQnty(Integer.parseInt(l_qnty.getText().toString())); // update qnty in list
        // Item total and shipping are scaled by new over old quantity. For example, an item total
        // of 30 at quantity 3 becomes 30 / 3 * 4 = 40 at quantity 4.
        orderItem.setItemTotal(orderItem.getItemTotal() / oldQnty * orderItem.getQnty());
        orderItem.setShippingCharge(orderItem.getShippingCharge() / oldQnty * orderItem.getQnty());
        // This parse relies on df2 giving a plain number such as 12.50 with no grouping, whatever
        // the device's locale.
        orderItem.setTotalAmount(Double.parseDouble(l_total_amount.getText().toString())); // update total in list

        // The item was modified in place, so this stores the same object back in the same slot.
        list.set(adapterPosition,orderItem);
        master.calculateTotal(list);

        // Setting the list and then the master triggers View_MyCart's observers. They rebind the
        // adapter and save the master.
        vmOrder.getCartItems().setValue(list);
        vmOrder.getCartMaster().setValue(master);

        Db_LocalCart cart = new Db_LocalCart(context);
        cart.saveToLocal(master);
        cart.saveToLocal(list);
    }

    private void delete() {
        int adapterPosition = this.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        ArrayList<OrderItem> list = vmOrder.getCartItems().getValue();
        OrderMaster master = vmOrder.getCartMaster().getValue();
        OrderItem orderItem = list.get(adapterPosition);

        // After removal the item's position is gone. View_MyCart's observer disables checkout if
        // the list is now empty.
        list.remove(adapterPosition);

        // Totals are recomputed from the shortened list before being posted, so the footer shows
        // the new sums on rebind.
        master.calculateTotal(list);
        vmOrder.getCartItems().setValue(list);
        vmOrder.getCartMaster().setValue(master);

        Db_LocalCart cart = new Db_LocalCart(context);
        cart.saveToLocal(master);
        cart.saveToLocal(list);
    }

    /**
     * The price text is the value bound by setData, in US format. For example, 12.50 × 3 gives
     * exactly 37.50 with BigDecimal, which is then formatted back through double.
     */
    private void calculate() {
        BigDecimal price = new BigDecimal(l_price.getText().toString());

        BigDecimal qnty = new BigDecimal(l_qnty.getText().toString());
        BigDecimal total = price.multiply(qnty);
        l_total_amount.setText(df2.format(total.doubleValue()));
    }
}
