/*
 * Runs the profile-photo flow end to end for a signed-in user, from the profile screen in Main to
 * the photo screen. The first save only asks for storage read permission. After the grant, a
 * second save starts a gallery pick whose result hands back an 800x400 picture. Once idle, the
 * user document holds a file URL under images/users named by the user's id, the stored picture is
 * 400x400, no file named by the id is left in the files dir, the local user carries the same URL,
 * and the profile shows it through Picasso.
 */
package me.quarero.app.users;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import me.quarero.app.AppHost;
import me.quarero.app.R;
import me.quarero.app.home.ui.Main;
import me.quarero.app.users.ui.Profile_Photo;
import me.quarero.app.users.ui.UserProfiles;
import me.quarero.lib.users.db.UserLoader;
import me.quarero.lib.utils.fire.FSCollections;
import me.quarero.lib.utils.models.xtra.Users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProfilePhotoTest extends AppHost {
    @Test
    public void pickedPhotoIsCroppedUploadedSavedOnTheUserAndShown() throws Exception {
        Users asha = signIn("Asha", "9876543210", "Pune");
        Uri picked = inGallery(picture("holiday.png", 800, 400));
        // Any AsyncTask started by the flow now runs its background step inline on the calling
        // thread, so the crop and upload finish within the idle() that follows the gallery result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        Main main = next(freshInstall(), Main.class);
        click(main, R.id.btn_profile);
        click(main, R.id.img_profile_image);
        assertTrue(screen(main) instanceof Profile_Photo);

        click(main, R.id.btn_save);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission, the save starts only the permission request; the null on the
        // next line proves no gallery intent was started alongside it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main, R.id.btn_save);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        // Plays the gallery's answer back as RESULT_OK with the picked URI as data, the same shape
        // a real pick returns.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();

        String url = fs.collection(FSCollections.USERS).document(asha.getId()).get().getResult()
                .toObject(Users.class).getImage();
        // The URL is also the failure message, so a wrong path shows in the report.
        assertTrue(url, url.startsWith("file:") && url.endsWith("/images/users/" + asha.getId() + ".png"));
        Bitmap uploaded = BitmapFactory.decodeFile(Uri.parse(url).getPath());
        // The 800x400 source comes back 400 by 400: the square is cut to the shorter side, 400.
        assertEquals(400, uploaded.getWidth());
        assertEquals(400, uploaded.getHeight());
        // After the upload, no file named <id>.png is left in the app's files dir.
        assertFalse(new File(context.getFilesDir(), asha.getId() + ".png").exists());
        assertEquals(url, new UserLoader(context).loadMyDetail().getImage());

        assertTrue(screen(main) instanceof UserProfiles);
        ImageView shown = view(main, R.id.img_profile_image);
        // Picasso loads on its own threads, so the loop needs real time as well as looper time: up
        // to 250 rounds, each sleeping 20 ms and advancing the main looper 100 ms, until the view
        // holds a PicassoDrawable.
        for (int i = 0; i < 250 && !shown.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Drawable drawable = shown.getDrawable();
        // Checking the class first is what lets the next line cast the drawable to BitmapDrawable.
        assertEquals("PicassoDrawable", drawable.getClass().getSimpleName());
        assertEquals(400, ((BitmapDrawable) drawable).getBitmap().getHeight());
    }
}
