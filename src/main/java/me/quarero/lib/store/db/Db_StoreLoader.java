/*
 * Loads single stores and lists of stores for browsing, either from Firestore STORES or through an
 * HTTP query on the STORE table. The HTTP path combines the page field set by setPage with the
 * current user's city from AppStatic, while the Firestore queries hand raw snapshots to the caller
 * for J_Store to convert. loadByCity builds its HttpPost with the context field, which is set only
 * by the constructor that takes a Context.
 */
package me.quarero.lib.store.db;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.tbls.T__Store;

public class Db_StoreLoader implements T__Store {


    Context context;

    public Db_StoreLoader(Context context) {
        this.context = context;
    }

    public Db_StoreLoader() {
    }

    /**
     * Uses a complete listener, so the caller is notified on both success and failure and must
     * check the task result itself.
     */
    public void loadById(String id, OnCompleteListener<DocumentSnapshot> task) {
        FSConnect.get()
                .collection("STORES")
                .document(id)
                .get()
                .addOnCompleteListener(task);
    }

    MySQLQuery mySQLQuery;
    /**
     * One-based page number that defaults to the first page.
     */
    int page = 1;

    /**
     * Returns this so that a page can be chained in front of loadByCity.
     */
    public Db_StoreLoader setPage(int page) {
        this.page = page;
        return this;
    }

    public void loadByCity(PostCallback postCallback) {
        // Wraps the city in % wildcards so that LIKE matches any CITY value containing it; for
        // example, Pune becomes %Pune%.
        Object[] whereArg = {"%" + AppStatic.getUsers().getCity() + "%"};
        // Pages hold 20 rows: page 3 gives an offset of (3 - 1) * 20 = 40, which selects rows 41
        // to 60 in LAST_ACTIVE order.
        mySQLQuery = new MySQLQuery("STORE")
                .selectAll()
                .filter("CITY LIKE ? ", whereArg)
                .orderBy("LAST_ACTIVE", false)
                .limit(20)
                .offset((page - 1) * 20);

        new HttpPost(context)
                .setUrl("http://app-server.example:8080/quarero/db/get_all")
                .setParams(mySQLQuery.getParam())
                .getResponse(postCallback);

    }


    /**
     * Returns the three most recently active stores whose city exactly equals the user's city,
     * unlike the LIKE match in loadByCity; Firestore needs a composite index on city and
     * lastActive for this query.
     */
    public void loadHomePage(OnSuccessListener<QuerySnapshot> onsuccess, OnFailureListener onfail) {
        String city = AppStatic.getUsers().getCity();
        FSConnect.get().collection("STORES")
                .whereEqualTo("city", city)
                .orderBy("lastActive", Query.Direction.DESCENDING)
                .limit(3)
                .get()
                .addOnSuccessListener(onsuccess)
                .addOnFailureListener(onfail);
    }


    /**
     * Same query as loadHomePage without the city filter.
     */
    public void loadLatest(OnSuccessListener<QuerySnapshot> onsuccess, OnFailureListener onfail) {
        FSConnect.get().collection("STORES")
                .orderBy("lastActive", Query.Direction.DESCENDING)
                .limit(3)
                .get()
                .addOnSuccessListener(onsuccess)
                .addOnFailureListener(onfail);
    }

    /**
     * Cursor paging returns up to 10 stores whose lastActive comes after the given value in
     * descending order, so passing the lastActive of the last store on one page fetches the next
     * page.
     */
    public void loadAll(long lastUpdateTime, OnSuccessListener<QuerySnapshot> onsuccess, OnFailureListener onfail) {
        FSConnect.get().collection("STORES")
                .orderBy("lastActive", Query.Direction.DESCENDING)
                .startAfter(lastUpdateTime)
                .limit(10)
                .get()
                .addOnSuccessListener(onsuccess)
                .addOnFailureListener(onfail);
    }


}
