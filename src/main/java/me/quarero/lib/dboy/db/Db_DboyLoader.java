/*
 * Queries the V_DELIVERY_BOY view over HTTP in pages of 30 rows. page, which defaults to 1,
 * becomes an offset of (page - 1) * 30, so page 3 skips 60 rows. myDboys and myStores filter by
 * the signed-in user read from AppStatic, while checkDboy uses the storeId set through setStoreId.
 */
package me.quarero.lib.dboy.db;

import android.content.Context;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.tbls.T__Dboy;

public class Db_DboyLoader implements T__Dboy {

    long storeId = 0l;
    Context context;
    int page = 1;

    public Db_DboyLoader(Context context) {
        this.context = context;
    }

    public Db_DboyLoader setPage(int page) {
        this.page = page;
        return this;
    }

    public Db_DboyLoader setStoreId(long storeId) {
        this.storeId = storeId;
        return this;
    }

    public void myDboys(PostCallback callback){
        //        Get all delivery boys
        MySQLQuery query = new MySQLQuery("V_DELIVERY_BOY").selectAll().where("storeId", AppStatic.getUsers().getStoreId()).limit(30).offset((page - 1) * 30);
        new HttpPost(context).setUrl("http://api.example:8080/app/db/get_all").setParams(query.getParam()).getResponse(callback);
    }
    /**
     * Lists the rows where the signed-in user's id is the staffId, rather than filtering by store.
     */
    public void myStores(PostCallback callback){
        MySQLQuery query = new MySQLQuery("V_DELIVERY_BOY").selectAll().where("staffId", AppStatic.getUsers().getId()).limit(30).offset((page - 1) * 30);
        new HttpPost(context).setUrl("http://api.example:8080/app/db/get_all").setParams(query.getParam()).getResponse(callback);
    }


    //  Get the delivery boy row of this store for the given user
    public void checkDboy(long userId, PostCallback callback) {
        // Uses the storeId field, which stays 0 unless setStoreId was called first, and asks the
        // get_row endpoint for a single row.
        MySQLQuery query = new MySQLQuery("V_DELIVERY_BOY").selectAll().where("storeId = " + storeId + " AND staffId = " + userId).limit(30).offset((page - 1) * 30);
        new HttpPost(context).setUrl("http://api.example:8080/app/db/get_row").setParams(query.getParam()).getResponse(callback);
    }

}
