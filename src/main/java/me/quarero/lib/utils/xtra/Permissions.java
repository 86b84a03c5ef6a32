package me.quarero.lib.utils.xtra;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class Permissions {

    /**
     * True when reading storage is granted; otherwise asks for it with the given request code and
     * answers false.
     */
    public static boolean storagePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Asks only when not granted. The user's answer comes later through the activity's
        // permission-result callback with this request code, so false means "not yet granted", not
        // "denied".
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        return false;
    }
}
