// Stand-in for droidglobal's ConfirmDialog (the maker's helper library, not the real one): an AppCompat alert
// with a title, a body, an OK button that runs the given action and a Cancel button that closes it.
package com.peasx.app.droidglobal.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ConfirmDialog {

    Context context;
    String title = "", body = "";
    AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setBody(String body) {
        this.body = body;
        return this;
    }

    public ConfirmDialog build(String okText, final OnPressOK onPressOK) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(okText, (d, which) -> onPressOK.run())
                .setNegativeButton("CANCEL", null)
                .create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
