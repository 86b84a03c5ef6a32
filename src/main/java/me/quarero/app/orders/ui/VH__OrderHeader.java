/*
 * Fills the top row of an order detail screen with the order number and placed date, the
 * customer's name and phone, the store, and the assigned delivery boy. setData reads the
 * OrderMaster from vmOrder, so setContext has to run first. The store and the delivery boy are not
 * read from flat order fields. Instead they are rebuilt from detail values saved on the order,
 * through J_Store and J_Users.
 */
package me.quarero.app.orders.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.users.db.J_Users;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;

public class VH__OrderHeader extends RecyclerView.ViewHolder {

    View view;
    Context context;
    DateSetter ds = new DateSetter();
    DecimalFormat df2 = new DecimalFormat("0.00");
    VM_Order vmOrder;

    TextView l_user_name;
    TextView l_user_phone;
    TextView l_user_address;

    TextView l_order_no;
    TextView l_order_date;

    TextView l_dboy_name;
    TextView l_dboy_phone;

    TextView l_store_name;
    TextView l_store_address;

    public VH__OrderHeader(@NonNull View itemView) {
        super(itemView);
        view = itemView;
        init();
    }

    public VH__OrderHeader setContext(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        return this;
    }

    private void init() {

        l_user_name = view.findViewById(R.id.l_user_name);
        l_user_phone = view.findViewById(R.id.l_user_phone);
        l_user_address = view.findViewById(R.id.l_user_address);

        l_order_no = view.findViewById(R.id.l_order_no);
        l_order_date = view.findViewById(R.id.l_order_date);

        l_dboy_name = view.findViewById(R.id.l_dboy_name);
        l_dboy_phone = view.findViewById(R.id.l_dboy_phone);

        l_store_name = view.findViewById(R.id.l_store_name);
        l_store_address = view.findViewById(R.id.l_store_address);


    }

    public void setData() {
        OrderMaster master = vmOrder.getOrderMaster().getValue();

        l_order_no.setText(String.valueOf(master.getId()));
        // ds.getStringDate turns the stored placed-on value into display text; the buyer order
        // list formats its dates with the same helper.
        l_order_date.setText(ds.getStringDate(master.getPlacedOn()));


        l_user_name.setText(master.getUserName());
        l_user_phone.setText(master.getUserPhone());

        setStoreDetail(master);
        setDeliveryBoy(master);
    }

    private void setStoreDetail(OrderMaster master) {
        // The store shown is built by J_Store from the detail value saved on the order, not from
        // the order's separate store name field.
        Store store = new J_Store().getStore(master.getStoreDetail());
        l_store_name.setText(store.getStoreName());
        // The second line joins category, city and zip, so a store with category Grocery, city
        // Pune and zip 411001 shows "Grocery | Pune 411001".
        l_store_address.setText(store.getCategory() + " | " + store.getCity() + " " + store.getZip());
    }


    private void setDeliveryBoy(OrderMaster master) {
        // Both checks are needed. An id of 0 means no delivery boy, and an empty detail value
        // would leave nothing for J_Users to read even when an id is set.
        if (master.getDeliveryBoy() == 0L || master.getDboyDetail().isEmpty()) {
            l_dboy_name.setText("Delivery boy not assigned");
            // INVISIBLE keeps the phone's space in the layout; a boy assigned later shows it again.
            l_dboy_phone.setVisibility(View.INVISIBLE);
            l_dboy_name.setTextColor(Color.RED);
            return;
        }
        Users boy = new J_Users(master.getDboyDetail()).getUser();

        // Colour and phone visibility are reset here because the unassigned branch turns the name
        // red and hides the phone. Without the reset, a later setData on the same holder would
        // keep those changes.
        l_dboy_name.setTextColor(Color.BLACK);
        l_dboy_name.setText(boy.getName());
        l_dboy_phone.setText(boy.getPhone());
        l_dboy_phone.setVisibility(View.VISIBLE);

    }

}
