/*
 * Asks the user to confirm signing out and, on confirmation, wipes the local user state. Both out
 * methods show the same dialog and call removeData from its OK handler. The variant that takes a
 * Runnable runs it afterwards, so the caller can move on once the data is gone.
 */
package me.quarero.app.users.utils;

import android.content.Context;

import com.peasx.app.droidglobal.ui.dialogs.ConfirmDialog;
import com.peasx.app.droidglobal.ui.dialogs.OnPressOK;

import me.quarero.lib.users.db.Db_UserSave;
import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

public class SignOut {

    Context context;

    public SignOut(Context context) {
        this.context = context;
    }

    /**
     * Clears every local table, then replaces the in-memory user with an empty Users. It also
     * saves that empty user locally, so later reads of the stored user also find nobody signed in.
     */
    private void removeData() {
        AppDatabase.getAppDatabase(context).clearAllTables();
        AppStatic.setUsers(new Users());
        new Db_UserSave(context).setUsers(new Users()).saveToLocal();
    }

    public void out(Runnable runnable){
        new ConfirmDialog(context)
                .setTitle("Sign out")
                .setBody("Do you really want to sign out.")
                .build("SIGN OUT", new OnPressOK() {
                    @Override
                    public void run() {
                        removeData();
                        // Runs only after removeData has finished and only when OK was pressed;
                        // the runnable must not be null.
                        runnable.run();
                    }
                }).show();
    }

    public void out() {
        new ConfirmDialog(context)
                .setTitle("Sign out")
                .setBody("Do you really want to sign out.")
                .build("SIGN OUT", new OnPressOK() {
                    @Override
                    public void run() {
                        removeData();
                    }
                }).show();
    }
}
