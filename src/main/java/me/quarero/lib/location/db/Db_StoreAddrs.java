/*
 * Reads and writes store shipping-address rows in the STORE_SHIPPING_ADDRESS table of a remote
 * MySQL backend. Reads and writes build a MySQLQuery or MySQLUpdater, turn it into request
 * parameters and POST them with HttpPost to an endpoint chosen per operation (get_all, get_row,
 * insert, update), and the caller's PostCallback receives the response. Deletion instead queues a
 * raw statement on QueryManager and sends it. The Context given at construction is passed to every
 * request.
 */
package me.quarero.lib.location.db;

import android.content.Context;
import android.util.Log;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;
import com.peasx.app.droidglobal.http.query.MySQLUpdater;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.db.quari.QueryManager;
import me.quarero.lib.utils.models.store.StoreAddr;
import me.quarero.lib.utils.tbls.T__StoreLocation;

public class Db_StoreAddrs implements T__StoreLocation {
    /**
     * Holds the query of the latest read; each read method replaces it before posting.
     */
    MySQLQuery sql;
    Context context;

    public Db_StoreAddrs(Context context) {
        this.context = context;
    }

    /**
     * Pages 30 rows at a time for one store, with a page number that starts at 1: page 1 gives
     * offset 0 and page 3 gives offset 60, while page 0 would give offset -30.
     */
    public void loadMyAddress(long storeId, int page, PostCallback callback) {

        sql = new MySQLQuery("STORE_SHIPPING_ADDRESS")
                .selectAll()
                .where("STORE_ID", storeId)
                .orderBy("STORE_ID", false)
                .limit(30)
                .offset((page - 1) * 30);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(sql.getParam())
                .getResponse(callback);
    }


    /**
     * Store id, city and locality are bound in that order to the three placeholders, and the
     * get_row endpoint is used rather than get_all.
     */
    public void loadByLocality(long storeId, String city, String locality, PostCallback callback) {

        Log.d("STORE_ADDR", "store id: " + storeId);

        Object[] objects = new Object[]{
                storeId, city, locality
        };

        sql = new MySQLQuery("STORE_SHIPPING_ADDRESS")
                .selectAll()
                .filter("STORE_ID = ? AND CITY = ? AND LOCALITY = ? ", objects);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_row")
                .setParams(sql.getParam())
                .getResponse(callback);
    }


    /**
     * STORE_ID is written together with location, zip and charge; ID is not among the columns
     * sent.
     */
    public void saveAddrs(StoreAddr addr, PostCallback callback) {

        Map<String, Object> maps = new HashMap<>();
        maps.put("STORE_ID", addr.getStoreId());
        maps.put("CITY", addr.getCity());
        maps.put("LOCALITY", addr.getLocality());
        maps.put("ZIP", addr.getZip());
        maps.put("SHIPPING_CHARGE", addr.getShippingCharge());

        MySQLUpdater updater = new MySQLUpdater("STORE_SHIPPING_ADDRESS")
                .setColumns(maps);

        new HttpPost(context)
                .setParams(updater.getParams())
                .setUrl("http://api.store-backend.example:8080/app/db/insert")
                .getResponse(callback);
    }


    /**
     * STORE_ID is left out of the columns, so an update changes city, locality, zip and charge but
     * keeps the row's store; the row is picked by ID through setParams.
     */
    public void updateAddrs(StoreAddr addr, PostCallback callback) {

        Map<String, Object> maps = new HashMap<>();
        Map<String, Object> wheres = new HashMap<>();

        maps.put("CITY", addr.getCity());
        maps.put("LOCALITY", addr.getLocality());
        maps.put("ZIP", addr.getZip());
        maps.put("SHIPPING_CHARGE", addr.getShippingCharge());

        wheres.put("ID", addr.getId());

        MySQLUpdater updater = new MySQLUpdater("STORE_SHIPPING_ADDRESS")
                .setColumns(maps)
                .setParams(wheres);

        new HttpPost(context)
                .setParams(updater.getParams())
                .setUrl("http://api.store-backend.example:8080/app/db/update")
                .getResponse(callback);
    }

    /**
     * Queues a DELETE for the row with this address's id and then calls send; no callback is
     * taken, so the caller is not told the outcome.
     */
    public void deleteAddrs(StoreAddr addr) {
        long id = addr.getId();

        QueryManager.get(context)
                .add("DELETE FROM STORE_SHIPPING_ADDRESS WHERE ID = " + id);

        QueryManager.get(context)
                .send();
    }
}
