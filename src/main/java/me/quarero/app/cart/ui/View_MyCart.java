/*
 * Displays the cart held in the activity-scoped VM_Order. The screen has a header with order
 * number, date and store, a list of items with a totals footer, and a checkout button that opens
 * CartAddress. Observers on the view model keep the header, payable amount and list in step with
 * the item holders' edits. Each master change is also saved to local storage.
 */
package me.quarero.app.cart.ui;

import android.content.Context;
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

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.cart.utils.Adpt__CartItems;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.xtra.DateSetter;

public class View_MyCart extends Fragment {
    View root;

    RecyclerView rlist;
    ProgressBar progressBar;

    TextView l_order_no, l_order_date, l_store_name, l_store_address, l_payable;
    Button btn_retry, btn_checkout;

    Adpt__CartItems adptr;

    /**
     * This blank OrderMaster is replaced by the view model's value, from loadData and from the
     * observer.
     */
    OrderMaster master = new OrderMaster();
    ArrayList<OrderItem> list = new ArrayList<>();
    DecimalFormat df2 = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    VM_Order vmOrder;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.cart_view, container, false);
            // setMasterData first runs against the blank field master. The real store and order
            // values arrive when the cart-master observer gets its first callback, once the
            // fragment is started.
            initialize();
        }

        // The title is set on every onCreateView, including returns from the back stack, while
        // initialize runs only the first time.
        FragmentTitle.change(getActivity(), "My Cart");
        return root;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so vmOrder is ready when initialize builds the
        // adapter and registers observers.
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
    }

    private void initialize() {
        rlist = root.findViewById(R.id.rlist);
        progressBar = root.findViewById(R.id.progressBar);
        btn_retry = root.findViewById(R.id.btn_retry);

        btn_checkout = root.findViewById(R.id.btn_checkout);
        l_payable = root.findViewById(R.id.l_payable);

        l_order_no = root.findViewById(R.id.l_order_no);
        l_order_date = root.findViewById(R.id.l_order_date);
        l_store_name = root.findViewById(R.id.l_store_name);
        l_store_address = root.findViewById(R.id.l_store_address);

        // The adapter receives vmOrder so its holders read and write the same cart list and master
        // this fragment observes.
        adptr = new Adpt__CartItems(getActivity(), vmOrder);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rlist.setLayoutManager(manager);
        rlist.setAdapter(adptr);

        setActions();
        setMasterData();
        loadData();
    }


    private void loadData() {
        master = vmOrder.getCartMaster().getValue();
        list = vmOrder.getCartItems().getValue();
    }


    private void setMasterData() {
        l_order_no.setText(master.getId());
        // A placedOn of 0 is treated as not yet placed, and the current time is shown instead. For
        // example, a fresh cart from Load_MyCart displays today's date.
        l_order_date.setText(ds.getStringDate(master.getPlacedOn() == 0 ? System.currentTimeMillis() : master.getPlacedOn()));
        l_store_name.setText(master.getStoreName());
        l_store_address.setText(master.getStoreAddress());
        // Checkout is made visible on every header refresh, but its enabled state is managed only
        // by the items observer.
        btn_checkout.setVisibility(View.VISIBLE);
    }


    private void setActions() {
        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FragmentOpener(getActivity()).Open(new CartAddress());
            }
        });

        // Observers are tied to this fragment, so they keep firing while it is hidden under the
        // next screen and end when it is closed.
        vmOrder.getCartMaster().observe(this, new Observer<OrderMaster>() {
            @Override
            public void onChanged(OrderMaster orderMaster) {
                // This fires on each setValue from the item holders (quantity change or removal)
                // and once with the current value when the fragment starts.
                master = orderMaster;
                l_payable.setText(df2.format(master.getGrandTotal()));
                setMasterData();

                new Db_LocalCart(getActivity()).saveToLocal(master);
            }
        });

        vmOrder.getCartItems().observe(this, new Observer<ArrayList<OrderItem>>() {
            @Override
            public void onChanged(ArrayList<OrderItem> orderItems) {
                list = orderItems;
                // Passing the list to the adapter rebinds every row, including the footer, so its
                // totals refresh with the list.
                adptr.setList(list);
                // Nothing in this class enables the button again: setMasterData changes only its
                // visibility.
                if (list.isEmpty())
                    btn_checkout.setEnabled(false);
            }
        });
    }
}
