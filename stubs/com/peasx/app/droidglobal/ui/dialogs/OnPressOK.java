// Stand-in for droidglobal's OnPressOK (the maker's helper library, not the real one): the OK action of a ConfirmDialog.
package com.peasx.app.droidglobal.ui.dialogs;

public interface OnPressOK {
    void run();
}
