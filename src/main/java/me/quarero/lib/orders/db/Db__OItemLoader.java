/*
 * Fetches the items of one order master from Firestore by matching masterId, passing the snapshot
 * or the error to the caller.
 */
package me.quarero.lib.orders.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.tbls.T__OrderItems;

public class Db__OItemLoader implements T__OrderItems {

    Context context;
    MySQLQuery query;
    int page = 1;

    /**
     * id is the master document id that Db__CartSubmit stamps on each item as masterId.
     */
    public void byMaster(String id,
                         OnSuccessListener<QuerySnapshot> success,
                         OnFailureListener fails) {
        FSConnect.get()
                .collection("ORDER_ITEMS")
                .whereEqualTo("masterId", id)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(fails);
    }
}
