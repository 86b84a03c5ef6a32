/*
 * On start, calls updateLastActive on a fresh Db_UserSave; the constructor only keeps the given
 * activity as its context.
 */
package me.quarero.app.home.utils;

import android.app.Activity;
import android.content.Context;

import me.quarero.lib.users.db.Db_UserSave;

public class OnAppStart {

    Context context;

    public OnAppStart(Activity context) {
        this.context = context;
    }

    public void start() {
        updateLastVisit();
    }

    private void updateLastVisit() {
        new Db_UserSave().updateLastActive();
    }
}
