/*
 * Shows a dialog where the user picks a quantity of the store item held in the items view model,
 * sees a running total, and adds the item to the shared cart. On first view creation it reads the
 * item and the cart list from activity-scoped view models. If the shared list is empty, it fills
 * the list from local storage, then wires the buttons. The plus and minus buttons and typing all
 * change qnty and end in calculate, which multiplies the displayed sale price by qnty. Adding
 * checks that the cart holds only one store's items, appends an OrderItem, publishes the list,
 * writes it to local storage and switches to the success panel.
 */
package me.quarero.app.cart.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import me.quarero.app.R;
import me.quarero.lib.orders.db.Db_LocalCart;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class AddToCart extends DialogFragment {

    VM_Items vmItems;
    VM_Order vmOrder;

    View root;
    EditText tf_qnty;
    TextView l_sale_price, l_total_amount, l_message;
    ImageButton btn_plus, btn_minus;
    Button btn_cart, btn_cancel, btn_cart_view, btn_cart_view2;
    /**
     * Starts at 1, and the minus button keeps it at 1 or more, but typed text can set it to 0 or
     * to any int that parses.
     */
    int qnty = 1;
    StoreItem item;

    /**
     * Replaced in initialize by the view model's cart list, so saveToDb adds to that shared list
     * in place.
     */
    ArrayList<OrderItem> itemList = new ArrayList<>();

    OrderItem oItems;
    OrderMaster master = new OrderMaster();
    /**
     * US symbols keep the decimal separator a dot, which calculate and addItem need when they
     * parse the labels this format writes.
     */
    DecimalFormat df2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    LinearLayout layout_cart_success, layout_cart_error, layout_cart_add;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once, and later calls reuse root, so listeners are
        // never attached twice.
        if (root == null) {
            root = inflater.inflate(R.layout.add_to_cart, container, false);
            initialize();
        }
        return root;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs in onStart, once the dialog window exists, to stretch the dialog to full width
            // and fit its height to the content.
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            dialog.getWindow().setGravity(Gravity.CENTER );
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private void initialize() {
        // Both view models are scoped to the activity, so the chosen item and the cart list are
        // shared with the other cart screens.
        vmItems = ViewModelProviders.of(getActivity()).get(VM_Items.class);
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);

        item = vmItems.getStoreItem().getValue();
        // isEmpty is called on this list right away, so the cart LiveData must already hold a list
        // rather than null.
        itemList = vmOrder.getCartItems().getValue();

        tf_qnty = root.findViewById(R.id.tf_qnty);
        l_sale_price = root.findViewById(R.id.l_sale_price);
        l_total_amount = root.findViewById(R.id.l_total_amount);
        l_message = root.findViewById(R.id.l_message);

        btn_plus = root.findViewById(R.id.btn_plus);
        btn_minus = root.findViewById(R.id.btn_minus);

        btn_cart = root.findViewById(R.id.btn_cart);
        btn_cancel = root.findViewById(R.id.btn_cancel);

        btn_cart_view = root.findViewById(R.id.btn_cart_view);
        btn_cart_view2 = root.findViewById(R.id.btn_cart_view2);

        layout_cart_add = root.findViewById(R.id.layout_cart_add);
        layout_cart_error = root.findViewById(R.id.layout_cart_error);
        layout_cart_success = root.findViewById(R.id.layout_cart_success);

        //first display add to cart layout
        setCartVisibility(0);


        //pre assigned values
        tf_qnty.append(qnty + "");
        // calculate parses this label as the price, so it must be set before calculate runs below.
        l_sale_price.setText(df2.format(item.getSalePrice()));

        //load cart first
        initalizeCart();

        //calculate again
        calculate();

        //apply actions
        setActions();
    }

    /**
     * Chooses which of three panels is visible: 0 the quantity form, 1 the different-store error,
     * 2 the success panel; any other value changes nothing.
     */
    private void setCartVisibility(int i) {

        switch (i) {
            case 0://open add to cart dialog
                layout_cart_add.setVisibility(View.VISIBLE);
                layout_cart_error.setVisibility(View.GONE);
                layout_cart_success.setVisibility(View.GONE);
                break;
            case 1://Show error msg
                layout_cart_add.setVisibility(View.GONE);
                layout_cart_error.setVisibility(View.VISIBLE);
                layout_cart_success.setVisibility(View.GONE);
                break;
            case 2://Show success layout
                layout_cart_add.setVisibility(View.GONE);
                layout_cart_error.setVisibility(View.GONE);
                layout_cart_success.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For an empty shared list, it loads the stored cart and publishes it so other screens see the
     * same list; in both branches the add button ends enabled with its normal label.
     */
    private void initalizeCart() {
        //Intial setup
        btn_cart.setText("PLEASE WAIT");
        btn_cart.setEnabled(false);

        if (itemList.isEmpty()) {
            itemList = new Db_LocalCart(getActivity()).getCartItems();
            vmOrder.getCartItems().setValue(itemList);
            btn_cart.setText("ADD TO CART");
            btn_cart.setEnabled(true);
        } else {
            btn_cart.setText("ADD TO CART");
            btn_cart.setEnabled(true);
        }


    }

    private void setActions() {

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });

        btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap stops qnty from wrapping around to a negative value.
                if (qnty < Integer.MAX_VALUE) {
                    qnty += 1;
                    // setText fires the TextWatcher below, which parses the same number back into
                    // qnty and recalculates; appending an empty string adds no text.
                    tf_qnty.setText(String.valueOf(qnty));
                    tf_qnty.append("");
                    calculate();
                }
            }
        });

        btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button never takes the quantity below 1.
                if (qnty > 1) {
                    qnty -= 1;
                    tf_qnty.setText(String.valueOf(qnty));
                    tf_qnty.append("");
                    calculate();
                }
            }
        });

        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doAdd();
            }
        });

         btn_cart_view.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Both cart-view buttons do the same thing: they close the dialog and then open
                 // the cart screen.
                 getDialog().dismiss();
                 new FragmentOpener(getActivity()).Open(new Load_MyCart());
             }
         });

        btn_cart_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                new FragmentOpener(getActivity()).Open(new Load_MyCart());
            }
        });

        tf_qnty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String qn = s.toString();
                // An empty field counts as quantity 0 so the total shows 0.00 while the user
                // retypes; oversized text counts as 0 too.
                try {
                    qnty = qn.isEmpty() ? 0 : Integer.parseInt(qn);
                } catch (NumberFormatException e) {
                    qnty = 0;
                }
                calculate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void calculate() {

        // The price comes back from the label that df2 wrote, e.g. 49.50; with qnty 3 the product
        // is 148.50, shown through df2 again.
        BigDecimal bgPrice = new BigDecimal(l_sale_price.getText().toString());
        BigDecimal bgQnty = new BigDecimal(qnty);
        BigDecimal total = bgPrice.multiply(bgQnty);
        l_total_amount.setText(df2.format(total.doubleValue()));
    }

    /**
     * The cart holds items from one store only, and its first entry's store id decides; an empty
     * cart accepts any store, and an item from another store shows the error panel instead.
     */
    private void doAdd() {
        //if the cart already has items
        if (!itemList.isEmpty()) {

            //check if same store
            if (itemList.get(0).getStoreId().equals(item.getStoreId())) {
                addItem();
            } else {
                //show different store
                setCartVisibility(1);
            }
        } else {
            addItem();
        }
    }

    private void addItem() {
        // Builds one cart line from the item and the current qnty; the master id stays empty here.
        oItems = new OrderItem();
        oItems.setUserId(AppStatic.getUsers().getId());
        oItems.setStoreId(item.getStoreId());
        oItems.setMasterId("");
        oItems.setItemId(item.getId());
        oItems.setItemName(item.getItemName());
        oItems.setItemDescription(item.getItemDescription());
        oItems.setItemPrice(item.getSalePrice());
        oItems.setQnty(qnty);
        oItems.setUnit("NOS");
        // The item total uses MRP times quantity, while totalAmount takes the sale-price total
        // from the label, e.g. MRP 60, sale 49.50 and qnty 2 give 120 and 99.00.
        oItems.setItemTotal(item.getMrp() * qnty);
        oItems.setShippingCharge(item.getShippingCharge() * qnty);
        // Parses the text that df2 produced, which depends on the dot separator from the US
        // symbols.
        oItems.setTotalAmount(Double.parseDouble(l_total_amount.getText().toString()));
        saveToDb();


    }

    /**
     * Each press appends a new line, even when the same item is already in the cart; the whole
     * list is then published and written to local storage before the success panel is shown.
     */
    private void saveToDb() {

        btn_cart.setText("PLEASE WAIT");
        btn_cart.setEnabled(false);
        itemList.add(oItems);
        vmOrder.getCartItems().setValue(itemList);
        new Db_LocalCart(getActivity()).saveToLocal(itemList);
        setCartVisibility(2);
    }

}
