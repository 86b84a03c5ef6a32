/*
 * Moves an order through its accept, reject and delivered states once the user confirms in a
 * dialog. setObserver must run before any action, because every confirm callback writes into the
 * stored master and publishes it through vmOrder. Each callback stamps System.currentTimeMillis()
 * into a time field and sets the status. It then sets the same master object back into vmOrder's
 * order holder so that views reading it see the change, and finally saves it with Db__OMasterSave.
 */
package me.quarero.app.orders.ui;

import android.content.Context;

import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;
import com.peasx.app.droidglobal.ui.dialogs.MessageDialog;
import com.peasx.app.droidglobal.ui.dialogs.OnPressOK;

import me.quarero.lib.orders.db.Db__OMasterSave;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.VM_Order;

public class Order_Detail_Utils {

    Context context;
    VM_Order vmOrder;
    OrderMaster master;

    public Order_Detail_Utils(Context context) {

        this.context = context;
    }

    /**
     * Both values are held by reference, so the actions below change the caller's own OrderMaster
     * instance rather than a copy.
     */
    public void setObserver(VM_Order vmOrder, OrderMaster master) {
        this.vmOrder = vmOrder;
        this.master = master;

    }

    public void acceptOrder() {

        ConfirmDialog dialog = new ConfirmDialog(context)
                .setTitle("Confirm accept")
                .setBody("After you accept the order, you must deliver the items. Proceed?");

        // Every change happens inside run(), so master and storage stay as they are until the
        // dialog invokes it.
        dialog.build("ACCEPT", new OnPressOK() {
            @Override
            public void run() {
                master.setAcceptedOn(System.currentTimeMillis());
                master.setStatus(OrderStatus.ACCEPTED);

                // The fields were already changed in place above; setting the same instance again
                // in vmOrder's holder is what passes the change on to its readers, and the save
                // call follows.
                vmOrder.getOrderMaster().setValue(master);
                new Db__OMasterSave(context).saveAccepted(master);


            }
        });

        dialog.show();

    }

    public void rejectOrder() {

        ConfirmDialog dialog = new ConfirmDialog(context)
                .setTitle("Confirm rejection")
                .setBody("Do you really want to reject the order?");

        dialog.build("REJECT", new OnPressOK() {
            @Override
            public void run() {
                master.setAcceptedOn(System.currentTimeMillis());
                master.setStatus(OrderStatus.REJECTED);

                vmOrder.getOrderMaster().setValue(master);
                new Db__OMasterSave(context).saveAccepted(master);

            }
        });

        dialog.show();

    }

    public void deliverd() {

        // A delivery boy id of 0 means none is assigned. In that case the user gets only an error
        // message and no confirm dialog, so status and deliveredOn keep their values.
        if (master.getDeliveryBoy() == 0L) {
            new MessageDialog(context)
                    .setTitle("Error")
                    .setBody("Order cannot be marked as delivered, because you have not assigned any delivery boy")
                    .build("OK")
                    .show();

            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(context)
                .setTitle("Confirm delivery")
                .setBody("Are you confirm about the delivery of the order?");

        dialog.build("YES DELIVERED", new OnPressOK() {
            @Override
            public void run() {
                // Delivery has its own timestamp field and its own save call, so the acceptedOn
                // value from the earlier step is left intact.
                master.setDeliveredOn(System.currentTimeMillis());
                master.setStatus(OrderStatus.DELIVERED);

                vmOrder.getOrderMaster().setValue(master);
                new Db__OMasterSave(context).saveDelivered(master);

            }
        });

        dialog.show();

    }

}
