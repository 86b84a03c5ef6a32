/*
 * Loads order masters for a buyer, a store or a delivery person from two sources. Firestore
 * ORDER_MASTER queries page by placedOn timestamp and report through success and failure
 * listeners; backend queries on the V_ORDER_MASTER view go through HttpPost with page-number
 * offsets. The page field, set with setPage before a call, drives only the backend queries, which
 * also need the Context constructor because HttpPost takes the context. Each query asks for at
 * most 20 records.
 */
package me.quarero.lib.orders.db;

import android.content.Context;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.tbls.T__OrderMaster;

public class Db__OMasterLoader implements T__OrderMaster {
    MySQLQuery query;
    /**
     * Page number for backend queries, starting at 1; offset is (page - 1) * 20, so page 3 skips
     * 40 rows.
     */
    int page = 1;
    Context context;

    public Db__OMasterLoader setPage(int page) {
        this.page = page;
        return this;
    }

    /**
     * Leaves context null; the Firestore methods do not use it, while the backend methods pass it
     * to HttpPost.
     */
    public Db__OMasterLoader() {
    }

    public Db__OMasterLoader(Context context) {
        this.context = context;
    }

    /**
     * Takes no cursor, so it returns the signed-in user's 20 latest orders.
     */
    public void allByBuyer(OnSuccessListener<QuerySnapshot> success, OnFailureListener onFail) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .whereEqualTo("userId", AppStatic.getUsers().getId())
                .orderBy("placedOn", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }

    /**
     * Keyset paging over all orders: pass the placedOn of the last order already shown to get the
     * next 20 older ones, e.g. Long.MAX_VALUE for the first page.
     */
    public void all(long dateTime,
                    OnSuccessListener<QuerySnapshot> success,
                    OnFailureListener onFail) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .whereLessThan("placedOn", dateTime)
                .orderBy("placedOn", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }

    /**
     * Same keyset paging limited to one store; the not-equal filter also drops orders whose
     * placedOn is 0, which have no placement time.
     */
    public void allBySeller(
            long lastDate,
            String storeId,
            OnSuccessListener<QuerySnapshot> success,
            OnFailureListener onFail
    ) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .whereEqualTo("storeId", storeId)
                .whereLessThan("placedOn", lastDate)
                .whereNotEqualTo("placedOn", 0)
                .orderBy("placedOn", Query.Direction.DESCENDING)
                .limit(20)
                .get()
                .addOnSuccessListener(success)
                .addOnFailureListener(onFail);
    }


    /**
     * status>=0 keeps only rows with a non-negative status; storeId is joined into the where text
     * as a number.
     */
    public void storeOrders(
            long storeId,
            PostCallback callback
    ) {

        query = new MySQLQuery("V_ORDER_MASTER")
                .selectAll()
                .where("storeId = " + storeId +
                        " AND status>=0")
                .orderBy("placedOn", false)
                .limit(20)
                .offset((page - 1) * 20);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(query.getParam())
                .getResponse(callback);

    }


    /**
     * Both filters are built up front and status picks one; e.g. storeId 5, dboyId 7 and status 2
     * give "storeId = 5 AND deliveryBoy = 7 AND status = 2".
     */
    public void dboyOrders(
            long storeId,
            long dboyId,
            int status,
            PostCallback callback
    ) {

        String whereStatus = "storeId = " + storeId +
                " AND deliveryBoy = " + dboyId +
                " AND status = " + status;

        String where = "storeId = " + storeId +
                " AND deliveryBoy = " + dboyId;

        // status 0 means orders of any status
        query = new MySQLQuery("V_ORDER_MASTER")
                .selectAll()
                .where(status == 0 ? where : whereStatus)
                .orderBy("placedOn", false)
                .limit(20)
                .offset((page - 1) * 20);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(query.getParam())
                .getResponse(callback);

    }

    /**
     * Orders of one delivery person across all stores and statuses, with the same paging.
     */
    public void dboyOrders(
            long dboyId,
            PostCallback callback
    ) {

        query = new MySQLQuery("V_ORDER_MASTER")
                .selectAll()
                .where("deliveryBoy = " + dboyId)
                .orderBy("placedOn", false)
                .limit(20)
                .offset((page - 1) * 20);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(query.getParam())
                .getResponse(callback);
    }

}
