/*
 * Shows an order's money totals in a footer row. The constructor looks up the five labels once,
 * and setContext supplies the shared vmOrder. setData then reads the current OrderMaster from
 * vmOrder and writes each amount. setContext has to be called before setData, because setData
 * dereferences vmOrder.
 */
package me.quarero.app.orders.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class VH__OrderFooter extends RecyclerView.ViewHolder {

    View view;
    Context context;
    /**
     * The pattern "0.00" always prints exactly two decimals and at least one integer digit, so
     * 12.5 becomes "12.50" and 0.456 becomes "0.46".
     */
    DecimalFormat df2 = new DecimalFormat("0.00");
    VM_Order vmOrder;

    TextView l_total_amount;
    TextView l_shipping_charge;
    TextView l_ext_charge;
    TextView l_discount;
    TextView l_grand_total;

    public VH__OrderFooter(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public VH__OrderFooter setContext(Context context, VM_Order vmOrder) {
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
    }


    /**
     * Each label shows the stored total as it is; the grand total is read from the order, not
     * recomputed from the four amounts above it.
     */
    public void setData() {
        OrderMaster master = vmOrder.getOrderMaster().getValue();

        l_total_amount.setText(df2.format(master.getSumTotalAmount()));
        l_shipping_charge.setText(df2.format(master.getFixedShippingCharge()));
        l_ext_charge.setText(df2.format(master.getExtraCharge()));
        l_discount.setText(df2.format(master.getDiscountAmount()));
        l_grand_total.setText(df2.format(master.getGrandTotal()));

    }


}
