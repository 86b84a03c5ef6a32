// Stand-in for droidglobal's MessageDialog (the maker's helper library, not the real one): an AppCompat alert
// with a title, a body and one button that closes it.
package com.peasx.app.droidglobal.ui.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class MessageDialog {

    Context context;
    String title = "", body = "";
    AlertDialog dialog;

    public MessageDialog(Context context) {
        this.context = context;
    }

    public MessageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MessageDialog setBody(String body) {
        this.body = body;
        return this;
    }

    public MessageDialog build(String okText) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(okText, null)
                .create();
        return this;
    }

    public void show() {
        dialog.show();
    }
}
