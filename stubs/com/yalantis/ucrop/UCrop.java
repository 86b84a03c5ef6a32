// Stand-in for the uCrop library (not the real library): crops the source picture around its
// centre to the asked ratio, scales it down within the asked size, writes it as JPEG to the
// destination file and hands the result to the fragment's onActivityResult on the main thread.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    private static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private float ratioX;
    private float ratioY;
    private int maxWidth;
    private int maxHeight;

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        ratioX = x;
        ratioY = y;
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
        return this;
    }

    /**
     * Crops at once on the calling thread with no crop screen, unlike uCrop, which starts its own
     * activity for the user; only onActivityResult is posted to the main thread.
     */
    public void start(Context context, final Fragment fragment, final int requestCode) {
        int result;
        try {
            crop(context);
            result = Activity.RESULT_OK;
        } catch (IOException e) {
            result = RESULT_ERROR;
        }
        final int resultCode = result;
        // The output goes in the intent's data, not the extra that uCrop's getOutput reads, and no
        // error is attached.
        final Intent data = new Intent().setData(destination);
        new Handler(Looper.getMainLooper()).post(() -> fragment.onActivityResult(requestCode, resultCode, data));
    }

    private void crop(Context context) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode " + source);
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = w;
        int ch = h;
        if (ratioX > 0 && ratioY > 0) {
            if (w * ratioY > h * ratioX) {
                cw = Math.max(1, Math.round(h * ratioX / ratioY));
            } else {
                ch = Math.max(1, Math.round(w * ratioY / ratioX));
            }
        }
        bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
        if (maxWidth > 0 && maxHeight > 0 && (cw > maxWidth || ch > maxHeight)) {
            float scale = Math.min((float) maxWidth / cw, (float) maxHeight / ch);
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(cw * scale)), Math.max(1, Math.round(ch * scale)), true);
        }
        try (OutputStream out = new FileOutputStream(destination.getPath())) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
