// Stand-in for droidglobal's FragmentTitle (the maker's helper library, not the real one): sets the screen title,
// which an AppCompatActivity shows in its action bar.
package com.peasx.app.droidglobal.ui.util;

import android.app.Activity;

public class FragmentTitle {

    public static void change(Activity activity, String title) {
        if (activity != null) {
            activity.setTitle(title);
        }
    }
}
