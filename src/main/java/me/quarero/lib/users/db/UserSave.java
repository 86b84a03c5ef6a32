/*
 * Stores a Users object as Gson JSON under DataID.USER_DATA, the same key UserLoader.loadMyDetail
 * reads back. setUser must be called before saveToLocal, and a context must be given.
 */
package me.quarero.lib.users.db;

import android.content.Context;

import com.google.gson.Gson;

import java.util.Map;

import me.quarero.lib.utils.db.localdata.DataID;
import me.quarero.lib.utils.db.localdata.DataManager;
import me.quarero.lib.utils.models.xtra.Urls;
import me.quarero.lib.utils.models.xtra.Users;
import me.quarero.lib.utils.tbls.T__User;

public class UserSave implements T__User,Urls {

    Context context;
    Users u;
    Map params,columns;


    public UserSave(Context context) {
        this.context = context;
    }

    public UserSave setUser(Users user) {
        this.u = user;
        return this;
    }

    public void saveToLocal() {
        String data = new Gson().toJson(u);
        new DataManager(context).save(DataID.USER_DATA, data);
    }

}
