/*
 * Keeps the user record in two places: as Gson JSON in local storage under DataID.USER_DATA, and
 * as field writes on documents in the Firestore "USERS" collection. Callers either set a Users
 * object and save it locally, or pass one to a partial update keyed by its id. updateLastActive,
 * updateCity and updateFcm read the current user from AppStatic instead of taking one. Every
 * update method is void, so callers never learn whether the write succeeded.
 */
package me.quarero.lib.users.db;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.fire.FSConnect;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.tbls.T__User;

public class Db_UserSave implements T__User {

    Context context;
    Users users;
    public Db_UserSave() {
    }
    public Db_UserSave(Context context) {
        this.context = context;
    }

    public Db_UserSave setUsers(Users users) {
        this.users = users;
        return this;
    }

    /**
     * Needs the Context constructor, since DataManager is built from context, and setUsers called
     * beforehand.
     */
    public void saveToLocal() {
        String data = new Gson().toJson(users);
        new DataManager(context).save(DataID.USER_DATA, data);
    }

    /**
     * Firestore generates the document id here; it is only available from the returned task's
     * DocumentReference, not on the passed Users.
     */
    public Task<DocumentReference> addUser(Users users){

        return FSConnect.get().collection("USERS").add(users);
    }
    /**
     * Firestore update() changes only the listed fields and fails if no document has that id;
     * lastActive is the device clock in epoch milliseconds.
     */
    public void updateUser(Users u) {

        FirebaseFirestore fs = FSConnect.get();
        Map<String,Object> params = new HashMap<>();
        params.put("name",u.getName());
        params.put("phone",u.getPhone());
        params.put("email",u.getEmail());
        params.put("lastActive",System.currentTimeMillis());
        params.put("appVersion",AppStatic.APP_VERSION);

        fs.collection("USERS").document(u.getId())
                .update(params);
    }

    public void updateImage(Users users) {

        FirebaseFirestore fs = FSConnect.get();

        Map<String,Object> params = new HashMap<>();
        params.put("image",users.getImage());
        fs.collection("USERS").document(users.getId())
                .update(params);
    }

    /**
     * The user in AppStatic must already be set, for example by UserLoader.loadMyDetail; a null
     * there throws on getId.
     */
    public void updateLastActive() {

        FirebaseFirestore fs = FSConnect.get();
        Users u = AppStatic.getUsers();

        Map<String,Object> param = new HashMap<>();
        param.put("lastActive", System.currentTimeMillis());
        param.put("appVersion",AppStatic.APP_VERSION);

        fs.collection("USERS").document(u.getId())
                .update(param);

    }
    /**
     * The city is taken as already set on the AppStatic user; this writes it and bumps lastActive
     * but leaves appVersion unchanged.
     */
    public void updateCity() {

        FirebaseFirestore fs = FSConnect.get();
        Users u = AppStatic.getUsers();

        Map<String,Object> param = new HashMap<>();
        param.put("city", u.getCity());
        param.put("lastActive", System.currentTimeMillis());

        fs.collection("USERS").document(u.getId())
                .update(param);

    }

    public void updateFcm() {

        FirebaseFirestore fs = FSConnect.get();
        Users u = AppStatic.getUsers();

        Map<String,Object> param = new HashMap<>();
        param.put("fcmNo", u.getFcmNo());
        param.put("appVersion",AppStatic.APP_VERSION);

        fs.collection("USERS").document(u.getId())
                .update(param);
    }

    /**
     * Writes only storeId, without touching lastActive or appVersion.
     */
    public void saveStoreId(Users users) {

        Map<String,Object> param = new HashMap<>();
        param.put("storeId", users.getStoreId());


        FirebaseFirestore fs = FSConnect.get();

        fs.collection("USERS").document(users.getId())
                .update(param);

    }
}
