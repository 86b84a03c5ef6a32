/*
 * Launches the app as a device launcher would, follows each activity it hands over to, and prints
 * the visible text and clickable views of the last screen to standard output. The loop builds each
 * activity from the intent that started it, then drains the main looper so posted work, including
 * any startActivity call, runs before the next intent is read. print then walks the view tree
 * depth first from the window's decor view.
 */
package me.quarero.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn -q test -Dtest=Start): Robolectric as the host launches the
 * manifest's launcher activity, follows the activities the app starts, and prints what the last
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // Each pass follows one handover; getNextStartedActivity answers null once an activity has
        // started nothing, which ends the loop.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // The return comes before the recursion, so a hidden or gone view is skipped together with
        // its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with text shows that text; an empty one shows its hint in parentheses, or
            // nothing when it has no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            // Empty labels are left out unless they are clickable, so an empty button still gets a
            // line.
            if (!shown.isEmpty() || view.isClickable()) System.out.println("[" + view.getClass().getSimpleName() + "] " + shown);
        } else if (view.isClickable()) {
            System.out.println("[" + view.getClass().getSimpleName() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
