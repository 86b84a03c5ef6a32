/*
 * Writes delivery-person rows for a store to a remote database over HTTP POST. Each method gathers
 * column values into a map, lets MySQLUpdater turn them into request parameters for the DBOY
 * table, and posts them. insert passes the caller's callback through, while updateIsActive
 * discards the reply.
 */
package me.quarero.lib.dboy.db;

import android.content.Context;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLUpdater;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.models.store.DBoy;
import me.quarero.lib.utils.tbls.T__Dboy;

public class Db_DBoy implements T__Dboy {

    Context context;

    public Db_DBoy(Context context) {
        this.context = context;
    }

    /**
     * Sends storeId, staffId, the three order counters and isActive as a new row; the callback
     * receives the raw reply string.
     */
    public void insert(DBoy dBoy, PostCallback callback) {
        Map<String, Object> vals = new HashMap<>();
        Map<String, String> where = new HashMap<>();

        vals.put("storeId", dBoy.getStoreId());
        vals.put("staffId", dBoy.getStaffId());
        vals.put("orderAccepted", dBoy.getOrderAccepted());
        vals.put("orderDeliverd", dBoy.getOrderDeliverd());
        vals.put("orderAssigned", dBoy.getOrderAssigned());

        vals.put("isActive", dBoy.getIsActive());

        MySQLUpdater updater = new MySQLUpdater("DBOY").setColumns(vals);
        new HttpPost(context)
                .setUrl("http://api.example:8080/app/db/insert")
                .setParams(updater.getParams()).getResponse(callback);
    }

    /**
     * Matches the row on both storeId and staffId, so only that staff member's row for that store
     * changes, and only isActive is written.
     */
    public void updateIsActive(DBoy dBoy) {

        Map<String, Object> vals = new HashMap<>();
        Map<String, String> where = new HashMap<>();

        where.put("storeId", dBoy.getStoreId());
        where.put("staffId", dBoy.getStaffId());

        vals.put("isActive", dBoy.getIsActive());

        MySQLUpdater updater = new MySQLUpdater("DBOY").setColumns(vals).setParams(where);
        new HttpPost(context)
                .setUrl("http://api.example:8080/app/db/update")
                .setParams(updater.getParams())
                .getResponse(new PostCallback() {
                    @Override
                    public void onSuccess(String result) {

                    }
                });
    }
}
