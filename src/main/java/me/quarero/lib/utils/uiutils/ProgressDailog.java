/*
 * Keeps one static ProgressDailog, rebuilt whenever getInstance gets a different activity. The
 * dialog cannot be cancelled by the user; only show(false) dismisses it.
 */
package me.quarero.lib.utils.uiutils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal "please wait" dialog per activity, shown or hidden.
 */
public class ProgressDailog {

    private static ProgressDailog instance;

    Activity activity;
    ProgressDialog dialog;

    private ProgressDailog(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public static ProgressDailog getInstance(Activity activity) {
        // A new activity gets a new dialog, because a dialog is tied to the window of the activity
        // that made it.
        if (instance == null || instance.activity != activity) {
            instance = new ProgressDailog(activity);
        }
        return instance;
    }

    public void show(boolean show) {
        // Showing is skipped when the dialog is already up or the activity is finishing; hiding
        // only acts while it is shown.
        if (show && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        } else if (!show && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
