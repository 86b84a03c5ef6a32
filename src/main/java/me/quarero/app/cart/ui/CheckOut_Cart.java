/*
 * Guards order submission with a four-digit code that the user must type back, then places the
 * cart as an order in two steps. First the master record is added. Its generated document id is
 * then passed along with the cart items when they are submitted. If the item submission fails, the
 * master is deleted and the button is enabled again. On success this screen is popped and the
 * success screen is opened.
 */
package me.quarero.app.cart.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.util.ArrayList;
import java.util.Random;

import me.quarero.app.R;
import me.quarero.lib.orders.db.Db__CartMaster;
import me.quarero.lib.orders.db.Db__CartSubmit;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.VM_Order;

// Here random generated number will be displayed and if it matches to the tf_rand_number the user will be allowed to checkout;
public class CheckOut_Cart extends Fragment {
    VM_Order vmOrder;
    OrderMaster master;
    ArrayList<OrderItem> itemList;

    View root;
    TextView l_rand_number;
    EditText tf_rand_number;
    Button btn_checkout, btn_done, btn_notify;

    /**
     * Stays empty until the master is saved; postItems relies on the add callback having set it.
     */
    String masterId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.cart_checkout, container, false);
            init();
        }
        return root;
    }

    private void init() {
        vmOrder = ViewModelProviders.of(getActivity()).get(VM_Order.class);
        master = vmOrder.getCartMaster().getValue();
        itemList = vmOrder.getCartItems().getValue();

        l_rand_number = root.findViewById(R.id.l_rand_number);
        tf_rand_number = root.findViewById(R.id.tf_rand_number);
        btn_checkout = root.findViewById(R.id.btn_checkout);

        //generate random number
        Random random = new Random();
        int min = 1111; //includes value
        int max = 8889; //number of possible values, keeps the result a 4 digit number
        // nextInt(8889) yields 0 to 8888, so adding 1111 gives a code from 1111 to 9999.
        int randNumber = random.nextInt(max) + min;
        l_rand_number.setText(String.valueOf(randNumber));

        setAction();
    }

    private void setAction() {

        btn_checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comparison is an exact text match, so any extra spaces in the input fail the
                // check.
                if (l_rand_number.getText().toString().equals(tf_rand_number.getText().toString())) {
                    //allow to checkout
                    checkOut();
                } else {
                    //show error
                    Toast.makeText(getActivity(), "Incorrect input", Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    private void checkOut() {
        // An empty address stops before any write and leaves the button enabled for another try.
        if (master.getAddress().isEmpty()) {
            Toast.makeText(getActivity(), "No shipping address found", Toast.LENGTH_LONG).show();
            return;
        } else {
            //everything seems fine so start the process of checkout
            btn_checkout.setEnabled(false);
            startCheckOut();
        }

    }

    private void startCheckOut() {
        btn_checkout.setText("Please Wait.");
        // Creation and placement times both come from the clock at submission, and the status is
        // set to placed before the master is written.
        master.setCreatedOn(System.currentTimeMillis());
        master.setPlacedOn(System.currentTimeMillis());
        master.setStatus(OrderStatus.PLACED);
        // Only a success listener is passed, so if the master write fails, postItems never runs
        // and the button stays disabled with its wait text.
        new Db__CartMaster().addMaster(master, new OnSuccessListener<DocumentReference>() {
            @Override
            public void onSuccess(DocumentReference documentReference) {
                // The generated document id is passed with the items and is also set on the
                // master, which the failure path hands to delete.
                masterId = documentReference.getId();
                master.setId(masterId);
                postItems();
            }
        });
    }

    private void postItems() {
        new Db__CartSubmit().checkOut(itemList, masterId, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // A failed item submission takes the master back and keeps the cart for another try.
                if (!task.isSuccessful()) {
                    new Db__CartMaster().delete(master);
                    btn_checkout.setText("CHECKOUT");
                    btn_checkout.setEnabled(true);
                    Toast.makeText(getActivity(), "Checkout failed, please try again", Toast.LENGTH_LONG).show();
                    return;
                }
                // This screen is removed before the success screen opens.
                getFragmentManager().popBackStack();
                new FragmentOpener(getActivity()).Open(new CartSuccess());
            }
        });
    }


}
