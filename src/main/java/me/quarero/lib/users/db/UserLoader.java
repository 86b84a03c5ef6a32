/*
 * Loads user records from three sources: the locally cached JSON, Firestore's USERS collection
 * matched on phone or email, and an HTTP backend queried with a SQL-like filter. Firestore lookups
 * hand the raw QuerySnapshot to the caller's success listener, where J_Users can turn it into a
 * Users. All HTTP lookups go through the private loadUser, which posts the filter and passes the
 * response to a PostCallback.
 */
package me.quarero.lib.users.db;

import android.content.Context;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLQuery;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.db.localdata.LocalData;
import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.tbls.T__User;

public class UserLoader implements T__User {

    Context context;

    public UserLoader() {
    }
    public UserLoader(Context context) {
        this.context = context;
    }

    /**
     * Besides returning the cached user, it publishes it through AppStatic.setUsers, which the
     * Db_UserSave update methods read. When nothing is stored it writes an empty Users and calls
     * itself to read that back, so a fresh install gets an empty user rather than nothing.
     */
    public Users loadMyDetail() {

        LocalData ld = new DataManager(context).getLocalData(DataID.USER_DATA);

        // no local user yet: store an empty one and read again
        if(ld.getJsonData().isEmpty()){
            new UserSave(context).setUser(new Users()).saveToLocal();
            return loadMyDetail();
        }

        Users u = new Gson().fromJson(ld.getJsonData(), Users.class);
        AppStatic.setUsers(u);
        return u;
    }

    /**
     * Filters on ID alone, whereas loadByID also requires ACCESS > 0.
     */
    public void loadUser(long userId, PostCallback postCallback) {

        String param = "ID = ?";

        loadUser(param,new String[]{"" +userId}, postCallback);
    }
    /**
     * Only a success listener is attached, so a failed query calls nothing; no match still reaches
     * after, with an empty snapshot.
     */
    public void loadByPhone(String phoneNo, OnSuccessListener<QuerySnapshot> after) {
        FirebaseFirestore fs = FSConnect.get();
        Query q = fs.collection("USERS")
                .whereEqualTo("phone",phoneNo);

        q.get().addOnSuccessListener(after);

    }

    public void loadByEmail(String email, OnSuccessListener<QuerySnapshot> after) {

        FirebaseFirestore fs = FSConnect.get();
        Query q = fs.collection("USERS")
                .whereEqualTo("email",email);

        q.get().addOnSuccessListener(after);
    }


    @Deprecated
    public void loadByPhone(String phoneNumber, PostCallback postCallback) {
        String param = "PHONE_NO = ? AND ACCESS > 0 ";
        loadUser(param,new String[]{phoneNumber}, postCallback);
    }
    public void loadByEmail(String email, PostCallback postCallback) {
        String param = "EMAIL = ? AND ACCESS > 0 ";
        loadUser(param,new String[]{email}, postCallback);
    }
    public void loadByID(long id, PostCallback postCallback) {
        String param = "ID = ? AND ACCESS > 0 ";
        loadUser(param,new Object[]{id}, postCallback);
    }

    /**
     * MySQLQuery pairs each ? with values in order, e.g. "EMAIL = ? AND ACCESS > 0" with {email}.
     * The Context constructor is needed because HttpPost is built from context.
     */
    private void loadUser(String param, Object[] values, PostCallback postCallback) {

        MySQLQuery q = new MySQLQuery("USERS")
                .select(" * ")
                .filter(param,values);

        HttpPost hp = new HttpPost(context)
                .setUrl("http://backend.example:8080/app/db/get_row")
                .setParams(q.getParam());

        hp.getResponse(postCallback);

    }
}
