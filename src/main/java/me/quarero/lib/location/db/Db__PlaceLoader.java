/*
 * Lists distinct city and locality pairs drawn from the STORE_SHIPPING_ADDRESS table of the remote
 * backend, either page by page or by substring search. Each query is posted to the get_all
 * endpoint, and the caller's PostCallback receives the response.
 */
package me.quarero.lib.location.db;

import android.content.Context;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.tbls.T__StoreLocation;

public class Db__PlaceLoader implements T__StoreLocation {

    Context context;

    public Db__PlaceLoader(Context context) {
        this.context = context;
    }

    /**
     * Pages of 30 ordered by locality; page numbers start at 1, so page 2 gives offset 30.
     */
    public void localityList(int page, PostCallback callback) {

        MySQLQuery query = new MySQLQuery("STORE_SHIPPING_ADDRESS")
                .select("DISTINCT CITY, LOCALITY")
                .orderBy("LOCALITY", true)
                .limit(30)
                .offset((page - 1) * 30);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(query.getParam())
                .getResponse(callback);
    }

    /**
     * The search text is wrapped in % on both sides so LIKE matches it anywhere in the locality,
     * e.g. "park" matches "Central Park Road"; at most 20 rows come back, with no paging.
     */
    public void localitySearch(String search, PostCallback callback) {

        MySQLQuery query = new MySQLQuery("STORE_SHIPPING_ADDRESS")
                .select("DISTINCT CITY, LOCALITY")
                .filter("LOCALITY LIKE ? ", new Object[]{"%" + search + "%"})
                .orderBy("LOCALITY", true)
                .limit(20);

        new HttpPost(context)
                .setUrl("http://api.store-backend.example:8080/app/db/get_all")
                .setParams(query.getParam())
                .getResponse(callback);
    }

}
