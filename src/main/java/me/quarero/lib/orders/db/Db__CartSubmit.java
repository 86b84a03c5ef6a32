/*
 * Writes a cart's items to ORDER_ITEMS in one Firestore batch, linking each item to its order
 * master.
 */
package me.quarero.lib.orders.db;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.order.OrderItem;
import me.quarero.lib.utils.tbls.T__OrderItems;

public class Db__CartSubmit implements T__OrderItems {
    /**
     * Each item is stamped with masterId and isActive 1 and written under a new automatic id; the
     * batch commits all writes or none, and the listener gets the outcome.
     */
    public void checkOut(ArrayList<OrderItem> iList, String masterId, OnCompleteListener<Void> complete) {
        FirebaseFirestore fs = FSConnect.get();
        WriteBatch wb = fs.batch();

        for (OrderItem item : iList) {
            item.setMasterId(masterId);
            item.setIsActive(1);
            wb.set(fs.collection("ORDER_ITEMS").document(), item);
        }

        wb.commit().addOnCompleteListener(complete);
    }
}
