/*
 * Writes partial changes to order masters. Four save methods each pick the fields that one order
 * step changes (acceptance, rejection, delivery, store details) and patch them into the Firestore
 * ORDER_MASTER document through update, leaving other fields as they are. saveDeliveryBoy instead
 * hands its change to SyncManager for ORDER_MASTER, keyed by id, which needs the Context
 * constructor.
 */
package me.quarero.lib.orders.db;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.db.httpsync.SyncManager;
import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.tbls.T__OrderMaster;

public class Db__OMasterSave implements T__OrderMaster {

    Context context;

    public Db__OMasterSave() {
    }

    public Db__OMasterSave(Context context) {
        this.context = context;
    }

    /**
     * Changed columns and the id match go in separate maps, the same shape MySQLUpdater takes in
     * Db_StoreAddrs.
     */
    public void saveDeliveryBoy(OrderMaster orderMaster) {

        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> wheres = new HashMap<>();

        maps.put("deliveryBoy", orderMaster.getDeliveryBoy());
        maps.put("dboyDetail", orderMaster.getDboyDetail());

        wheres.put("id", orderMaster.getId());

        new SyncManager(context)
                .setTable("ORDER_MASTER")
                .setColumns(maps)
                .setParams(wheres)
                .build()
                .save();
    }

    /**
     * deliveredOn is written along with acceptedOn and status.
     */
    public void saveAccepted(OrderMaster orderMaster) {

        Map<String, Object> m = new HashMap<>();
        m.put("acceptedOn", orderMaster.getAcceptedOn());
        m.put("deliveredOn", orderMaster.getDeliveredOn());
        m.put("status", orderMaster.getStatus());

        update(orderMaster.getId(), m);
    }

    /**
     * The rejection reason is stored in note, and acceptedOn is written as the time of the
     * decision.
     */
    public void saveRejected(OrderMaster orderMaster) {

        Map<String, Object> m = new HashMap<>();
        m.put("acceptedOn", orderMaster.getAcceptedOn());
        m.put("note", orderMaster.getNote());
        m.put("status", orderMaster.getStatus());

        update(orderMaster.getId(), m);
    }

    public void saveDelivered(OrderMaster orderMaster) {
        Map<String, Object> m = new HashMap<>();
        m.put("deliveredOn", orderMaster.getDeliveredOn());
        m.put("status", orderMaster.getStatus());

        update(orderMaster.getId(), m);
    }


    public void saveStoreDetail(OrderMaster master) {
        Map<String, Object> m = new HashMap<>();
        m.put("storeName", master.getStoreName());
        m.put("storeImage", master.getStoreImage());
        m.put("storeAddress", master.getStoreAddress());

        update(master.getId(), m);
    }

    /**
     * Firestore update fails when the document does not exist, unlike set; no listener is
     * attached, so the result is not reported.
     */
    private void update(String id, Map<String, Object> map) {
        FSConnect.get()
                .collection("ORDER_MASTER")
                .document(id)
                .update(map);
    }


}
