/*
 * Holder for the cart's totals row. Instead of taking data from the adapter, setData reads the
 * current OrderMaster from VM_Order. It shows each charge with two decimals and a savings line
 * when there is one. setContext must run before setData, and the view model's master must be
 * non-null.
 */
package me.quarero.app.cart.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class VH__CartFooter extends RecyclerView.ViewHolder {
    View view;
    Context context;
    VM_Order vmOrder;

    TextView l_total_amount, l_shipping_charge, l_ext_charge, l_discount, l_grand_total, l_saved;

    /**
     * This formatter uses the device locale; its output is only displayed, never parsed back.
     */
    DecimalFormat df2 = new DecimalFormat("0.00");

    public VH__CartFooter(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public VH__CartFooter setContext(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        return this;
    }

    private void init() {
        l_total_amount = view.findViewById(R.id.l_total_amount);
        l_shipping_charge = view.findViewById(R.id.l_shipping_charge);
        l_ext_charge = view.findViewById(R.id.l_ext_charge);
        l_discount = view.findViewById(R.id.l_discount);
        l_grand_total = view.findViewById(R.id.l_grand_total);
        l_saved = view.findViewById(R.id.l_saved);
    }

    public void setData() {
        OrderMaster master = vmOrder.getCartMaster().getValue();

        l_total_amount.setText(df2.format(master.getSumTotalAmount()));
        l_shipping_charge.setText(df2.format(master.getFixedShippingCharge()));
        l_ext_charge.setText(df2.format(master.getExtraCharge()));
        l_discount.setText(df2.format(master.getDiscountAmount()));
        l_grand_total.setText(df2.format(master.getGrandTotal()));

        // The saving is item total minus grand total. For example, 500.00 minus 450.00 shows "You
        // saved : 50.00".
        double saved = master.getSumItemTotal() - master.getGrandTotal();
        if (saved > 0) {
            l_saved.setVisibility(View.VISIBLE);
            l_saved.setText("You saved : " + df2.format(saved));
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the footer height does not
            // change.
            l_saved.setVisibility(View.INVISIBLE);
        }
    }
}
