/*
 * Shows the shipping or pickup address for the cart's order master and lets the user continue to
 * checkout. The master comes from the activity-scoped order view model and is taken again whenever
 * that LiveData changes; each change redraws the user details and writes the master to local
 * storage. The deliver and pickup checkboxes work as a pair. Deliver shows the user's address and
 * the address-edit button, and pickup shows the store's address, loading the store when needed.
 * Next validates the master and opens the checkout screen.
 */
package me.quarero.app.cart.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;
import com.peasx.app.droidglobal.ui.util.FragmentTitle;

import me.quarero.app.R;
import me.quarero.app.cart.shipaddr.ShippingAddrList;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class CartAddress extends Fragment {

    VM_Order vmOrder;
    OrderMaster master = new OrderMaster();
    /**
     * Starts as an empty Store; setStoreData treats an empty store name as not yet loaded.
     */
    Store store = new Store();

    View root;
    CheckBox chk_deliver, chk_pickup;
    Button btn_next, btn_addr;
    TextView l_message, l_shiping_type;
    TextView l_user_name, l_user_phone, l_user_address;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and wiring happen once, but the title is set on every view creation, including
        // when the user comes back from the address list.
        if (root == null) {
            root = inflater.inflate(R.layout.cart_shipping_detail, container, false);
            initialize();
        }
        FragmentTitle.change(getActivity(), "My Shipping Address");
        return root;
    }

    private void initialize() {
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = vmOrder.getCartMaster().getValue();

        btn_next = root.findViewById(R.id.btn_next);
        btn_addr = root.findViewById(R.id.btn_address);

        l_shiping_type = root.findViewById(R.id.l_shiping_type);
        l_user_name = root.findViewById(R.id.l_user_name);
        l_user_phone = root.findViewById(R.id.l_user_phone);
        l_user_address = root.findViewById(R.id.l_user_address);

        l_message = root.findViewById(R.id.l_message);
        l_message.setText("");


        chk_deliver = root.findViewById(R.id.chk_deliver);
        chk_pickup = root.findViewById(R.id.chk_pickup);

        setUserData();

        //apply action
        setActions();
    }

    private void setUserData() {
        l_user_name.setText(master.getUserName());
        l_user_phone.setText(master.getUserPhone());
        //initial view
        StringBuilder address = new StringBuilder(master.getAddress());
        // Each part is added only when it is non-empty, e.g. address "Main St", empty landmark,
        // city "Springfield" and zip "12345" give "Main St\nSpringfield 12345".
        address.append(master.getLandmark().isEmpty() ? "" : "\nLandmark: " + master.getLandmark());
        address.append(master.getCity().isEmpty() ? "" : "\n" + master.getCity());
        address.append(master.getZip().isEmpty() ? "" : " " + master.getZip());
        address.append(master.getAltContactPhone().isEmpty() ? "" : " Alt. Phone No." + master.getAltContactPhone());
        // When every part is empty, the label shows a prompt instead of an address.
        l_user_address.setText(address.toString().isEmpty() ? "Shipping address required" : address.toString());

        //change color of text
        l_user_name.setTextColor(master.getUserName().isEmpty() || master.getUserName().equals("User") ? Color.RED : Color.BLACK);
        l_user_address.setTextColor(master.getAddress().isEmpty() ? Color.RED : Color.BLACK);
    }

    /**
     * When the store is not loaded yet, this starts an asynchronous load and draws the still-empty
     * store fields now; fetchStore calls back here after the store arrives.
     */
    private void setStoreData() {
        l_user_name.setText(master.getStoreName());
        if (store.getStoreName().isEmpty()) {
            fetchStore();
        }
        l_user_phone.setText(store.getPhoneNo());
        StringBuilder address = new StringBuilder(store.getAddress()).append(", " + store.getCity() + ", " + store.getZip());
        l_user_address.setText(address.toString());

        l_user_address.setTextColor(Color.BLACK);
    }

    private void setActions() {
        // A click on either box selects that mode and clears the other, whatever the box's checked
        // state, so one click always leaves exactly one box checked.
        chk_deliver.setOnClickListener(view -> {
            if (chk_deliver.isChecked() || !chk_deliver.isChecked()) {//deliver clicked so pickup will unchecked
                onCBoxChange(true, false);
            }
        });

        chk_pickup.setOnClickListener(view -> {
            if (chk_pickup.isChecked() || !chk_pickup.isChecked()) {
                onCBoxChange(false, true);
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a master that passes savable opens the checkout screen; on failure savable
                // has already shown its own message.
                if(savable()){
                    setMessage("");
                    new FragmentOpener(getActivity()).Open(new CheckOut_Cart());
                }
            }
        });

        btn_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FragmentOpener(getActivity()).Open(new ShippingAddrList());
            }
        });


        // Observing with this fragment as owner means the callback ends when the screen is closed;
        // each change also persists the master to local storage.
        vmOrder.getCartMaster().observe(this, new Observer<OrderMaster>() {
            @Override
            public void onChanged(OrderMaster orderMaster) {
                // Keeping the new master means savable and setUserData work on the latest address,
                // for example after it is edited in the address list.
                master = orderMaster;
                setUserData();
                new Db_LocalCart(getActivity()).saveToLocal(orderMaster);
            }
        });
    }

    /**
     * Both boxes are set explicitly; deliver redraws the user's address and shows the address
     * button, and pickup draws the store's address and hides that button.
     */
    private void onCBoxChange(boolean deliver, boolean pickup) {
        chk_pickup.setChecked(pickup);
        chk_deliver.setChecked(deliver);

        if (deliver) {
            l_shiping_type.setText("Shipping Address");
            btn_addr.setVisibility(View.VISIBLE);
            setUserData();
        }

        if (pickup) {
            l_shiping_type.setText("Pickup Address");
            setStoreData();
            btn_addr.setVisibility(View.GONE);
        }
    }

    /**
     * Only a successful task with a parsed store triggers a redraw, so a failed load leaves the
     * previous store fields shown.
     */
    private void fetchStore() {
        new Db_StoreLoader().loadById(master.getStoreId(), task -> {
            if (task.isSuccessful()) {
                store = new J_Store().getStore(task.getResult());
                if (store != null) {
                    setStoreData();
                }
            }
        });
    }

    /**
     * Checks the name first, then the street address and the PIN code, but those two only when
     * delivery is checked; the first failure shows a red message and returns false.
     */
    private boolean savable() {

        if (master.getUserName().isEmpty()) {
            l_message.setTextColor(Color.RED);
            setMessage("Name cannot be empty");
            return false;
        }

        if (master.getAddress().isEmpty() && chk_deliver.isChecked()) {
            l_message.setTextColor(Color.RED);
            setMessage("Address cannot be empty");
            return false;
        }
        if (master.getZip().isEmpty() && chk_deliver.isChecked()) {
            l_message.setTextColor(Color.RED);
            setMessage("PIN Code cannot be empty");
            return false;
        }


        // Sets the text directly, and on a true result the caller replaces it with an empty
        // message straight away.
        l_message.setText("Cart is ready to checkout");
        return true;
    }

    private void setMessage(String msg) {
        // The label is made visible first, so a message appears even if the label was hidden.
        l_message.setVisibility(View.VISIBLE);
        l_message.setText(msg);
    }

}
