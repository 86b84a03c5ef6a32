/*
 * Shows one store item's details with an add-to-cart button, taking the item from the
 * activity-scoped VM_Items and the current store from AppObserver. Both values must already be set
 * before the view is first created. The view is built once: initialize reads the view-model
 * values, looks up the widgets, fills them in, and wires the button. The button is disabled and
 * greyed out when the item is not active or the store is not opened. An options-menu entry opens
 * the cart.
 */
package me.quarero.app.items.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.app.cart.ui.AddToCart;
import me.quarero.app.cart.ui.Load_MyCart;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.Status;
import me.quarero.lib.utils.models.xtra.StatusCodes.ItemStatus;
import me.quarero.lib.utils.models.xtra.StatusCodes.StoreStatus;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;

public class ItemDetail_forCart extends Fragment implements PostCallback {
    View root;
    AppObserver observer;
    StoreItem storeItem;
    Store store;
    VM_Items vmItems;
    Button btn_cart;
    TextView l_category;
    TextView l_item_status;
    TextView l_item_name;
    TextView l_packing;
    TextView l_item_code;
    TextView l_mrp;
    TextView l_sale_price;
    TextView l_description;
    ImageView image;
    DecimalFormat df2 = new DecimalFormat("0.00");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the cart menu entry would not
        // appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The built view is cached, so when the fragment's view is recreated, for example on
        // returning from the back stack, the same widgets are returned without reading the view
        // models again.
        if (root == null) {
            root = inflater.inflate(R.layout.item_detail_for_cart, container, false);
            initialize();

        }
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_cart, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.menu_cart) {
            new FragmentOpener(getActivity()).Open(new Load_MyCart());
        }

        // Every selection, the cart entry included, still falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void initialize() {

        // Scoping to the activity shares the same VM_Items instance that the list holder wrote the
        // tapped item into.
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        observer = ViewModelProviders.of(getActivity()).get(AppObserver.class);
        // getValue takes a snapshot, so later changes to either LiveData do not refresh this
        // screen; a null here would fail in loadData.
        storeItem = vmItems.getStoreItem().getValue();
        store = observer.getStore().getValue();

        image = root.findViewById(R.id.image);
        l_category = root.findViewById(R.id.l_category);
        l_item_status = root.findViewById(R.id.l_item_status);
        l_item_code = root.findViewById(R.id.l_item_code);
        l_item_name = root.findViewById(R.id.l_item_name);
        l_packing = root.findViewById(R.id.l_packing);
        l_description = root.findViewById(R.id.l_description);
        l_mrp = root.findViewById(R.id.l_mrp);
        l_sale_price = root.findViewById(R.id.l_sale_price);
        btn_cart = root.findViewById(R.id.btn_cart);

        loadData();
        setAction();

    }

    private void loadData() {
        l_category.setText(storeItem.getCategoryName());
        l_item_status.setText(Status.getItemStatus(storeItem.getIsActive()));
        l_item_name.setText(storeItem.getItemName());
        l_item_code.setText(storeItem.getItemCode());
        l_packing.setText(storeItem.getItemPacking());
        l_description.setText(storeItem.getItemDescription());
        l_mrp.setText(df2.format(storeItem.getMrp()));
        l_sale_price.setText(df2.format(storeItem.getSalePrice()));
        PicassoSetter.set(getActivity(), storeItem.getImage(), R.drawable.img_item, image);

        // The same rule as the list cell applies: an MRP above the sale price is struck through,
        // and otherwise it is hidden.
        if (storeItem.getMrp() > storeItem.getSalePrice()) {
            l_mrp.setPaintFlags(l_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            l_mrp.setVisibility(View.GONE);
        }

        // Example: an inactive item in an opened store shows the item's status text on the button.
        if (storeItem.getIsActive() != ItemStatus.ACTIVE) {
            btn_cart.setText(storeItem.getStatus());
            btn_cart.setEnabled(false);
            btn_cart.setBackgroundColor(Color.GRAY);
        }

        // This check runs after the item check, so for an inactive item in a closed store the
        // store status label replaces the item status label.
        if (store.getStoreStatus() != StoreStatus.OPENED) {
            btn_cart.setText(Status.getStoreStatus(store.getStoreStatus()));
            btn_cart.setEnabled(false);
            btn_cart.setBackgroundColor(Color.GRAY);
        }

    }

    private void setAction() {

        btn_cart.setOnClickListener(view -> {
            // No item is passed to AddToCart here; the dialog is opened with an empty constructor.
            new FragmentOpener(getActivity()).OpenDialog(new AddToCart());
        });

    }

    /**
     * This callback only logs the message under the "QUARERO" tag.
     */
    @Override
    public void onSuccess(String message) {
        Log.d("QUARERO", message);
    }
}
