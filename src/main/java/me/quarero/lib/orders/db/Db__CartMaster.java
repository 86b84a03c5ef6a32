/*
 * Keeps the current user's open cart as an ORDER_MASTER document in Firestore. loadPendingCart
 * finds masters with status CREATED belonging to the signed-in user from AppStatic, and addMaster
 * creates one and reports its reference. updateMaster and delete address the document by the id
 * the item carries, so that id must be set first.
 */
package me.quarero.lib.orders.db;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QuerySnapshot;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.tbls.T__OrderMaster;

public class Db__CartMaster implements T__OrderMaster {

    public void loadPendingCart(OnSuccessListener<QuerySnapshot> snapshot) {
        FSConnect.get().
                collection("ORDER_MASTER")
                .whereEqualTo("status", OrderStatus.CREATED)
                .whereEqualTo("userId", AppStatic.getUsers().getId())
                .get()
                .addOnSuccessListener(snapshot);
    }


    public void addMaster(OrderMaster item, OnSuccessListener<DocumentReference> docRef) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .add(item)
                .addOnSuccessListener(docRef);
    }

    /**
     * set replaces the whole document with the fields of the item.
     */
    public void updateMaster(OrderMaster item) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .document(item.getId())
                .set(item);
    }

    public void delete(OrderMaster item) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .document(item.getId())
                .delete();
    }
}
