/*
 * Reads the signed-in user's store from locally saved JSON, or fetches it remotely from either the
 * Firestore STORES collection or an HTTP row query on the STORE table. pullNSave passes the HTTP
 * result to Db_MyStore_Save.saveToLocal, so a later getMyStore call reads what it wrote. Both
 * remote paths use the store id of the current user held by AppStatic, so that user must be set
 * before they are called.
 */
package me.quarero.lib.store.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.JParser;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.xtra.AppObserver;
import me.quarero.lib.utils.models.xtra.AppStatic;

public class Db_MyStore {

    Context context;
    /**
     * Starts as a blank Store and is replaced only when saved JSON is parsed, so getMyStore
     * returns this blank object when nothing has been stored.
     */
    Store myStore = new Store();
    /**
     * Rebuilt on each remote call and holds the most recently built query.
     */
    MySQLQuery mySQLQuery;

    public Db_MyStore(Context context) {
        this.context = context;
    }

    /**
     * Parses the STORE_DETAIL local entry with J_Store; an empty string skips parsing and leaves
     * the previous myStore in place.
     */
    public Store getMyStore() {
        String s = new DataManager(context).getLocalData(DataID.STORE_DETAIL).getJsonData();
        if (!s.isEmpty()) {
            myStore = new J_Store().getStore(s);
            if (!myStore.getId().isEmpty()) {
            }
        }
        return myStore;
    }

    /**
     * Does the same lookup as getMyStore(), but also publishes the store to the observer's
     * my-store value when the parsed store has a non-empty id, so observers are not given a store
     * without an id.
     */
    public Store getMyStore(AppObserver appObserver) {
        String s = new DataManager(context).getLocalData(DataID.STORE_DETAIL).getJsonData();
        if (!s.isEmpty()) {
            myStore = new J_Store().getStore(s);
            if (!myStore.getId().isEmpty()) {
                appObserver.getMyStore().setValue(myStore);
            }
        }
        return myStore;
    }


    /**
     * Reads the STORES document whose id is the current user's store id; the listener receives the
     * raw snapshot, which J_Store.getStore(DocumentSnapshot) can turn into a Store. Only a success
     * listener is attached here.
     */
    public void loadMyStore(OnSuccessListener<DocumentSnapshot> task) {
        FSConnect.get().collection("STORES").document(AppStatic.getUsers().getStoreId())
                .get()
                .addOnSuccessListener(task);

    }

    /**
     * Filters STORE by ID through a bound parameter and posts the query parameters to the get_row
     * endpoint; the callback receives the response string unparsed.
     */
    public void loadMyStore(PostCallback response) {
        Object[] whereArg = {AppStatic.getUsers().getStoreId()};
        mySQLQuery = new MySQLQuery("STORE")
                .selectAll()
                .filter("ID = ? ", whereArg);

        new HttpPost(context)
                .setUrl("http://app-server.example:8080/quarero/db/get_row")
                .setParams(mySQLQuery.getParam())
                .getResponse(response);
    }

    /**
     * Runs the same single-row query as loadMyStore(PostCallback), then parses the reply into a
     * Store and caches it locally, returning nothing to the caller.
     */
    public void pullNSave() {
        Object[] whereArg = {AppStatic.getUsers().getStoreId()};
        mySQLQuery = new MySQLQuery("STORE")
                .selectAll()
                .filter("ID = ? ", whereArg);

        new HttpPost(context)
                .setUrl("http://app-server.example:8080/quarero/db/get_row")
                .setParams(mySQLQuery.getParam())
                .getResponse(new PostCallback() {
                    @Override
                    public void onSuccess(String string) {

                        // The response is read as one Store model, which is the same shape that
                        // getMyStore later parses back from STORE_DETAIL.
                        Store store = new JParser<>(Store.class).setString(string).getModel();
                        new Db_MyStore_Save().saveToLocal(context, store);

                    }
                });

    }

}
