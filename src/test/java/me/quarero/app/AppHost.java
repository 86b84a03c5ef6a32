package me.quarero.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import me.quarero.app.home.ui.Main;
import me.quarero.lib.users.db.UserSave;
import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.db.quari.QueryManager;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a known start state, a signed-in user, and the host's taps and looks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Context context;
    protected final FirebaseFirestore fs = FirebaseFirestore.getInstance();

    @Before
    public void freshState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // static state outlives one test: the database instance of the last test's app, the user,
        // the query queue, and the in-memory Firestore of this process
        for (Class<?> type : new Class<?>[]{AppDatabase.class, QueryManager.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive() && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppStatic.setUsers(null);
        for (Field f : FSCollections.class.getFields()) {
            String name = (String) f.get(null);
            for (DocumentSnapshot d : fs.collection(name).get().getResult().getDocuments()) {
                fs.collection(name).document(d.getId()).delete();
            }
        }
    }

    /** A user known to Firestore and stored locally, the way Sign_In_Finalize stores one. */
    protected Users signIn(String name, String phone, String city) {
        Users u = new Users();
        u.setName(name);
        u.setPhone(phone);
        u.setCity(city);
        u.setPassword("secret");
        u.setId(fs.collection(FSCollections.USERS).add(u).getResult().getId());
        new UserSave(context).setUser(u).saveToLocal();
        return u;
    }

    protected Main startMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen on top of the activity's fragment container. */
    protected static Fragment screen(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(FragmentActivity activity, int id) {
        return (T) screen(activity).getView().findViewById(id);
    }

    protected static String text(FragmentActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void click(View v) {
        v.performClick();
        idle();
    }

    protected static void click(FragmentActivity activity, int id) {
        click(view(activity, id));
    }

    protected static void type(FragmentActivity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** Presses a button of the dialog shown last (android.R.id.button1 = OK, button2 = cancel). */
    protected static void pressDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(button));
    }

    /** Goes back, as the Back key does. */
    protected static void back(Activity activity) {
        activity.onBackPressed();
        idle();
    }

    protected List<DocumentSnapshot> docs(String collection) {
        return fs.collection(collection).get().getResult().getDocuments();
    }
}
