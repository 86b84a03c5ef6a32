/*
 * Shows one order from the activity-scoped VM_Order, with buyer, store and delivery details, its
 * items and a status bar, and lets the buyer confirm delivery. init reads the current OrderMaster,
 * binds the views and calls setData. setData fills the labels, starts the item load through
 * Db__OItemLoader and sets the bottom bar from the order status. An observer on the order LiveData
 * reruns setData whenever the order changes, including after markDelivered saves a delivered
 * status and pushes the order back. Item results come back to this fragment, which passes them to
 * Adpt__BuyerView.
 */
package me.quarero.app.orders.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;
import com.peasx.app.droidglobal.ui.dialogs.OnPressOK;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.orders.utils.Utils__OrderDetail;
import me.quarero.lib.orders.db.Db__OItemLoader;
import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.orders.db.J_OrderItems;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;

public class Order_Detail extends Fragment implements OnSuccessListener<QuerySnapshot>, OnFailureListener {

    DateSetter ds = new DateSetter();
    DecimalFormat df2 = new DecimalFormat("0.00");
    ProgressBar progress;
    Button btn_delivered;
    ConfirmDialog dialogDelivered;
    RecyclerView rlist;
    TextView l_order_no, l_store_name, l_store_address, l_order_date, l_user_name, l_user_phone, l_user_address, l_current_status, l_dboy_name, l_dboy_phone;
    Adpt__BuyerView adptr;
    VM_Order vmOrder;
    OrderMaster master;
    Order_Detail_Utils utils;
    View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field, so init, the first item load and the observer registration
        // happen once per fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.order_detail, container, false);
            init();
        }

        return root;
    }

    private void init() {
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        // Precondition: the view model must already hold an order when this screen opens, because
        // setData reads master directly.
        master = vmOrder.getOrderMaster().getValue();
        rlist = root.findViewById(R.id.rlist);
        progress = root.findViewById(R.id.progress);
        l_user_name = root.findViewById(R.id.l_user_name);
        l_user_phone = root.findViewById(R.id.l_user_phone);
        l_user_address = root.findViewById(R.id.l_user_address);
        l_order_no = root.findViewById(R.id.l_order_no);
        l_order_date = root.findViewById(R.id.l_order_date);
        l_dboy_name = root.findViewById(R.id.l_dboy_name);
        l_dboy_phone = root.findViewById(R.id.l_dboy_phone);
        l_store_name = root.findViewById(R.id.l_store_name);
        l_store_address = root.findViewById(R.id.l_store_address);
        l_current_status = root.findViewById(R.id.l_current_status);
        btn_delivered = root.findViewById(R.id.btn_delivered);

        adptr = new Adpt__BuyerView(getActivity(), vmOrder);

        utils = new Order_Detail_Utils(getActivity());
        utils.setObserver(vmOrder, master);

        // The dialog is built once. Its confirm action runs markDelivered, so delivery is saved
        // only after the user agrees.
        dialogDelivered = new ConfirmDialog(getActivity()).setTitle("Confirm Delivery")
                .setBody("If you have got the itmes delivered, click 'YES'. Please note that once you mark it as delivered, you cannot undo this.")
                .build("YES, DELIVERED", new OnPressOK() {
                    @Override
                    public void run() {
                        markDelivered();
                    }
                });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);
        setData();
        setActions();
    }

    private void setData() {
        // Only the first six characters of the id are shown. An id shorter than six characters
        // makes substring throw.
        l_order_no.setText(master.getId().substring(0, 6));
        l_order_date.setText(ds.getStringDate(master.getPlacedOn()));
        l_user_name.setText(master.getUserName());
        l_user_phone.setText(master.getUserPhone());

        // Optional parts are appended only when non-empty. Address "12 Main St", landmark "Park",
        // city "Springfield", zip "12345" and no alternate phone give "12 Main St\nLandmark:
        // Park\nSpringfield 12345".
        StringBuilder sb_address = new StringBuilder(master.getAddress());
        sb_address.append(master.getLandmark().isEmpty() ? "" : "\nLandmark: " + master.getLandmark());
        sb_address.append(master.getCity().isEmpty() ? "" : "\n" + master.getCity());
        sb_address.append(master.getZip().isEmpty() ? "" : " " + master.getZip());
        sb_address.append(master.getAltContactPhone().isEmpty() ? "" : " Alt. Phone No." + master.getAltContactPhone());

        // The placeholder appears only when the address and every optional part are empty.
        l_user_address.setText(sb_address.toString().isEmpty() ? "Shipping address required" : sb_address.toString());

        l_store_name.setText(master.getStoreName());
        l_store_address.setText(master.getStoreAddress());

        // The name turns red when it is empty or is the literal "User". The address turns red
        // whenever the street address is empty, even if other parts are present.
        l_user_name.setTextColor(master.getUserName().isEmpty() || master.getUserName().equals("User") ? Color.RED : Color.BLACK);
        l_user_address.setTextColor(master.getAddress().isEmpty() ? Color.RED : Color.BLACK);

        // With no delivery boy the phone view is hidden; a later assignment shows it again.
        if (master.getDboyId().isEmpty()) {
            l_dboy_name.setTextColor(Color.RED);
            l_dboy_name.setText("Delivery boy not assigned");
            l_dboy_phone.setVisibility(View.GONE);
        } else {
            l_dboy_name.setText(master.getDboyName());
            l_dboy_phone.setText(master.getDboyPhoneNo());
            l_dboy_phone.setVisibility(View.VISIBLE);
        }

        // Every setData run reloads the items and resets the bottom bar, so an update from the
        // observer also refetches the item list.
        loadItems();
        showBottomBar();
        loadUtils();
    }

    private void loadUtils() {
        new Utils__OrderDetail(master).checkStore();
    }

    private void showBottomBar() {
        // The checks run in order, with no else, and a later match overrides an earlier one. A
        // status that matches none of them leaves the label and the button as they were.
        if (master.getStatus() < OrderStatus.ACCEPTED) {
            l_current_status.setText("Pending Approval");
            l_current_status.setVisibility(View.VISIBLE);
            btn_delivered.setVisibility(View.GONE);
        }

        if (master.getStatus() == OrderStatus.REJECTED) {
            l_current_status.setText("Order rejected");
            l_current_status.setVisibility(View.VISIBLE);
            btn_delivered.setVisibility(View.GONE);
        }

        if (master.getStatus() == OrderStatus.ACCEPTED) {
            l_current_status.setText("Pending Delivery");
            // For an accepted order the status text is hidden and only the delivered button shows.
            l_current_status.setVisibility(View.GONE);
            btn_delivered.setVisibility(View.VISIBLE);
        }

        if (master.getStatus() == OrderStatus.DELIVERED) {
            l_current_status.setText("Order delivered");
            l_current_status.setVisibility(View.VISIBLE);
            btn_delivered.setVisibility(View.GONE);
        }

        // Red for every status except delivered, including pending and rejected.
        if (master.getStatus() != OrderStatus.DELIVERED) {
            l_current_status.setTextColor(Color.RED);
        } else {
            l_current_status.setTextColor(Color.BLACK);

        }
    }

    private void setActions() {
        btn_delivered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDelivered.show();
            }
        });

        // Bound to this fragment's lifecycle, so it ends when the screen is closed.
        vmOrder.getOrderMaster().observe(this, new Observer<OrderMaster>() {
            @Override
            public void onChanged(OrderMaster orderMaster) {
                master = orderMaster;
                setData();
            }
        });
    }

    private void markDelivered() {
        // Status and time are set on the local object before saving, so the value pushed next
        // already carries them. The save is not awaited, so the screen shows delivered at once.
        master.setDeliveredOn(System.currentTimeMillis());
        master.setStatus(OrderStatus.DELIVERED);
        new Db__OMasterSave().saveDelivered(master);
        // Setting the value fires the observer above, which reruns setData. That hides the
        // delivered button and shows "Order delivered".
        vmOrder.getOrderMaster().setValue(master);
    }

    private void loadItems() {
        progress.setVisibility(View.VISIBLE);
        // This fragment receives both callbacks, and each of them hides the progress bar again.
        new Db__OItemLoader().byMaster(master.getId(), this, this);
    }

    @Override
    public void onSuccess(QuerySnapshot snapshots) {
        progress.setVisibility(View.GONE);
        ArrayList<OrderItem> oList = new J_OrderItems(snapshots).getOrderItems();
        // An empty reply keeps the adapter's previous list, so the footer row still shows.
        if (oList.size() > 0) {
            adptr.setList(oList);
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        progress.setVisibility(View.GONE);
    }
}
