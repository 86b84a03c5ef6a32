package me.quarero.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import me.quarero.app.home.ui.AppStart;
import me.quarero.app.home.ui.FullScreen;
import me.quarero.app.home.ui.Main;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.users.db.UserSave;
import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.db.quari.QueryManager;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.AppStatic;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the app tests share: a known start state, a signed-in user, and the host's taps and looks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    protected Context context;
    protected final FirebaseFirestore fs = FirebaseFirestore.getInstance();

    @Before
    public void freshState() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // static state outlives one test: the database instance of the last test's app, the user,
        // the query queue, and the in-memory Firestore of this process
        AppDatabase last = (AppDatabase) clearStatic(AppDatabase.class, "instance");
        if (last != null) last.close(); // the next call opens this test's own database
        clearStatic(QueryManager.class, "serverQuery");
        AppStatic.setUsers(null);
        // Every public field of FSCollections is read as a static String collection name; a
        // non-String field would fail the cast.
        for (Field f : FSCollections.class.getFields()) {
            String name = (String) f.get(null);
            // getResult() is read without waiting, so this relies on get() answering with a
            // completed task. The document list is taken before any delete.
            for (DocumentSnapshot d : fs.collection(name).get().getResult().getDocuments()) {
                fs.collection(name).document(d.getId()).delete();
            }
        }
    }

    /**
     * Nulls a private static field and returns what it held, so the caller can close it. A wrong
     * name throws NoSuchFieldException.
     */
    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
    }

    /** A user known to Firestore and stored locally, the way Sign_In_Finalize stores one. */
    protected Users signIn(String name, String phone, String city) {
        Users u = new Users();
        u.setName(name);
        u.setPhone(phone);
        u.setCity(city);
        u.setPassword("secret");
        // The Firestore id goes into the user before the local save, so the stored user and the
        // document share one id.
        u.setId(fs.collection(FSCollections.USERS).add(u).getResult().getId());
        new UserSave(context).setUser(u).saveToLocal();
        return u;
    }

    /** Main as AppConfig starts it: the stored user loaded first. */
    protected Main startMain() {
        // Loaded before the activity is built, so Main's setup already finds the signed-in user.
        new UserLoader(context).loadMyDetail();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // setup() runs create, start and resume; idle() then runs the tasks they posted, so the
        // first screen is in place.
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
        // Throws NullPointerException when the container holds no fragment or its view is not
        // created. The cast is unchecked, so a wrong T fails only at the caller.
        return (T) screen(activity).getView().findViewById(id);
    }

    protected static String text(FragmentActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void click(View v) {
        // performClick only calls the listener; idle() lets work it posted finish before the test
        // looks.
        v.performClick();
        idle();
    }

    protected static void click(FragmentActivity activity, int id) {
        click(view(activity, id));
    }

    /**
     * No idle(): setText runs text watchers at once.
     */
    protected static void type(FragmentActivity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    /** Presses a button of the dialog shown last (android.R.id.button1 = OK, button2 = cancel). */
    protected static void pressDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog ever shown, this fails with a NullPointerException.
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

    /** The activity the given one started last, created and shown; it must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the queue. When nothing was started it
        // answers null, which fails at getComponent().
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return next;
    }

    /** The app launched as after a fresh install: AppStart hands over to FullScreen. */
    protected static FullScreen freshInstall() {
        return next(Robolectric.buildActivity(AppStart.class).setup().get(), FullScreen.class);
    }

    /** A row of a list, laid out as on a tall screen so every row has its view. */
    protected static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout the list has no size and binds no rows. Rows
        // outside the 5000 px height have no holder, and the lookup then answers null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A picture file of the given size, as a camera or gallery would hold it. */
    protected File picture(String name, int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The media store's Uri for a picture, as the gallery picker answers it; the store tells the file's path. */
    protected static Uri inGallery(File picture) {
        // Static, so only one picture at a time; a later call replaces the path for every query.
        MediaStoreProvider.file = picture.getPath();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // The provider ignores the Uri, so the appended id does not choose the row.
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
    }

    /** The phone's media store, holding one picture. */
    public static class MediaStoreProvider extends ContentProvider {
        static String file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One DATA column and one row, whatever projection, selection or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
