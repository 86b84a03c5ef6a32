/*
 * A waiting screen that gathers the cart before handing off to View_MyCart. It reads the items
 * from the activity-scoped VM_Order and falls back to local cart storage when that list is empty.
 * It then loads the store of the last item from Firestore. On success it fills the shared
 * OrderMaster with store and user details and totals, publishes it, saves it locally and opens the
 * cart view. An empty cart or a store load failure leaves a message on this screen and goes no
 * further.
 */
package me.quarero.app.cart.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.Gson;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.store.db.Db_StoreLoader;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class Load_MyCart extends Fragment {
    View root;
    ProgressBar progress;
    TextView l_message;
    VM_Order vmOrder;
    Store store = new Store();
    OrderMaster orderMaster;
    ArrayList<OrderItem> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Caching the inflated view means init runs once per fragment instance, and a later
        // onCreateView returns the same view without reloading.
        if (root == null) {
            root = inflater.inflate(R.layout.please_wait, container, false);
            init();
        }
        return root;
    }

    private void init() {
        // Scoping the view model to the activity gives this screen, View_MyCart and the item
        // holders one shared VM_Order. Both of its values must already hold objects: the list is
        // read at once, and createMaster writes into the master.
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        list = vmOrder.getCartItems().getValue();
        orderMaster = vmOrder.getCartMaster().getValue();
        progress = root.findViewById(R.id.progress);
        l_message = root.findViewById(R.id.l_message);

        if (list.isEmpty()) {
            fetchItems();
        } else {
            checkStore();
        }

    }

    private void fetchItems() {
        list = new Db_LocalCart(getActivity()).getCartItems();
        if (list.isEmpty()) {
            l_message.setText("Cart is empty");
            showError();
        } else {
            vmOrder.getCartItems().setValue(list);
            l_message.setText("Cart has " + list.size() + " items");
            checkStore();  // CHECK STORE DATA
        }
    }

    private void checkStore() {
        // The list is non-empty here because both callers check it first. The store id comes from
        // the last item only.
        String storeId = list.get(list.size() - 1).getStoreId();
        l_message.setText("Please wait.. checking store " + storeId);

        // The load is asynchronous, so createMaster runs later from this callback. Neither failure
        // branch moves on, so the user stays on this screen.
        new Db_StoreLoader().loadById(storeId, new OnCompleteListener<DocumentSnapshot>() {
            @Override
            public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                if (task.isSuccessful()) {
                    DocumentSnapshot dsnapshot = task.getResult();
                    if (dsnapshot.exists()) {
                        store = dsnapshot.toObject(Store.class);
                        l_message.setText(store.getStoreName());
                        createMaster(); // GOT STORE LETS CREATE MASTER
                    } else {
                        l_message.setText("Error in loading store");
                    }
                } else {
                    l_message.setText("Error in loading store");
                }
            }
        });

    }

    private void createMaster() {
        l_message.setText("Please wait.. initializing master");
        orderMaster.setStoreId(store.getId());
        orderMaster.setStoreName(store.getStoreName());
        orderMaster.setStoreAddress(store.getAddress());
        // The whole Store object is stored on the master as a JSON string, alongside the separate
        // id, name and address fields.
        orderMaster.setStoreDetail(new Gson().toJson(store));

        Users users = AppStatic.getUsers();
        orderMaster.setUserId(users.getId());
        orderMaster.setUserName(users.getName());
        orderMaster.setUserImage(users.getImage());
        orderMaster.setStatus(OrderStatus.CREATED);

        // Totals are computed from the current item list. They must be set before the master is
        // published, because View_MyCart shows getGrandTotal as soon as it observes the value.
        orderMaster.calculateTotal(list);
        // setValue runs on the main thread here, because Firestore completion callbacks are
        // delivered there by default.
        vmOrder.getCartMaster().setValue(orderMaster);
        new Db_LocalCart(getActivity()).saveToLocal(orderMaster);

        moveToCart();
    }

    private void moveToCart() {
        getActivity().getSupportFragmentManager().popBackStack();
        new FragmentOpener(getActivity()).Open(new View_MyCart());
    }

    /**
     * Hiding the spinner leaves only the message on the wait layout.
     */
    private void showError() {
        progress.setVisibility(View.GONE);
        l_message.setText("Cart is empty");
    }
}
