// Stand-in for droidglobal's FragmentOpener (the maker's helper library, not the real one): puts fragments
// into the activity's container view named "fragment_container" (an id both host layouts hold) and shows dialogs.
package com.peasx.app.droidglobal.ui.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class FragmentOpener {

    FragmentActivity activity;

    public FragmentOpener(Context context) {
        this.activity = (FragmentActivity) context;
    }

    // the container is looked up by name, so this library needs no R class of the app
    private int containerId() {
        return activity.getResources().getIdentifier("fragment_container", "id", activity.getPackageName());
    }

    private FragmentManager manager() {
        return activity.getSupportFragmentManager();
    }

    // opens on top of the current screen, which is hidden but kept with its view; Back returns to it
    public void Open(Fragment fragment) {
        FragmentTransaction transaction = manager().beginTransaction();
        Fragment current = manager().findFragmentById(containerId());
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(containerId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    public void Open(Fragment fragment, Bundle bundle) {
        fragment.setArguments(bundle);
        Open(fragment);
    }

    // replaces the current screen without a way back
    public void Replace(Fragment fragment) {
        manager().beginTransaction()
                .replace(containerId(), fragment)
                .commit();
    }

    public void OpenDialog(DialogFragment dialog) {
        dialog.show(manager(), dialog.getClass().getSimpleName());
    }
}
