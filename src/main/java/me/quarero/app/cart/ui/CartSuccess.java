/*
 * Runs after a successful checkout. On first view creation it empties the shared cart list and
 * saves the empty list to local storage, and it leaves the order master in the view model. Done
 * pops two back-stack entries. Notify opens an SMS draft to the store phone number, read from the
 * store detail stored on the master.
 */
package me.quarero.app.cart.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.store.db.J_Store;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.VM_Order;

//display cart success message and clear the cart items
public class CartSuccess extends Fragment {
    VM_Order vmOrder;
    OrderMaster master;
    ArrayList<OrderItem> itemList;

    View root;

    Button btn_done, btn_notify;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(root == null){
            root = inflater.inflate(R.layout.cart_success,container,false);
            init();
        }
        return root;
    }

    private void init(){
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = vmOrder.getCartMaster().getValue();
        itemList = vmOrder.getCartItems().getValue();

        btn_done = root.findViewById(R.id.btn_done);
        btn_notify = root.findViewById(R.id.btn_notify);

        setActions();
        // Runs only with the first inflation, so each instance clears the cart once; the master is
        // left as it was, so notify still has the store detail.
        removeCart();
    }

    private void setActions(){

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //close the fragment
                getFragmentManager().popBackStack();
                // The second pop also removes the entry under this screen, so the user goes back
                // past it.
                getFragmentManager().popBackStack();
            }
        });

        btn_notify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is parsed from the detail already saved on the master, with no new
                // load.
                Store store = new J_Store().getStore(master.getStoreDetail());

                Intent sms_inbox = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with an smsto URI opens a messaging app with the store's number as
                // recipient and the body below filled in.
                sms_inbox.setData(Uri.parse("smsto:" + store.getPhoneNo()));
                // This field is for the message body
                sms_inbox.putExtra("sms_body", "Hi, I've placed an order through QuickShop. Please check.");
                startActivity(sms_inbox);
            }
        });
    }

    private void removeCart(){
        // A new empty list replaces the shared one, so observers of the cart items see an empty
        // cart, and that empty list overwrites the stored cart.
        itemList = new ArrayList<>();
        vmOrder.getCartItems().setValue(itemList);
        new Db_LocalCart(getActivity()).saveToLocal(itemList);
    }

}
