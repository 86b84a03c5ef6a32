/*
 * Converts a Firestore snapshot of ORDER_MASTER documents into OrderMaster models, setting each
 * model's id from its document id. Only the snapshot constructor gives these methods data; the
 * JSON constructor just stores the string.
 */
package me.quarero.lib.orders.db;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.tbls.T__OrderMaster;

public class J_OrderMaster implements T__OrderMaster {

    QuerySnapshot snapshots;
    OrderMaster master = new OrderMaster();
    ArrayList<OrderMaster> lst = new ArrayList<>();
    String json;

    public J_OrderMaster(String json) {
        this.json = json;
    }

    public J_OrderMaster(QuerySnapshot snapshots) {
        this.snapshots = snapshots;
    }


    /**
     * Uses only the first document; with none it returns the held master, a blank OrderMaster on a
     * fresh instance.
     */
    public OrderMaster getMaster() {
        List<DocumentSnapshot> snapList = snapshots.getDocuments();
        if (!snapList.isEmpty()) {
            DocumentSnapshot snap = snapList.get(0);
            master = snap.toObject(OrderMaster.class);
            master.setId(snap.getId());
        }
        return master;
    }


    public ArrayList<OrderMaster> getList() {
        // Rebuilt on every call, so each call reflects only the held snapshot.
        lst = new ArrayList<>();
        List<DocumentSnapshot> snapList = snapshots.getDocuments();
        if (!snapList.isEmpty()) {
            for (DocumentSnapshot snap : snapList) {
                OrderMaster master = snap.toObject(OrderMaster.class);
                master.setId(snap.getId());
                lst.add(master);
            }
        }
        return lst;
    }
}
