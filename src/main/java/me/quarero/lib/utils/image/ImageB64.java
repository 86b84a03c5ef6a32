/*
 * Converts between image files, Base64 text and bitmaps. The last Base64 string sits in one field
 * that getB64 encoding, the String constructor or setB64 replaces, and that getBitmap decodes.
 */
package me.quarero.lib.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageB64 {

    String b64 = "";

    public ImageB64() {

    }

    public ImageB64(String image) {
        b64 = image;
    }

    public String getB64(String imagePath) {
        Log.d("IMAGE PATH:", "IMAGE-PATH" + imagePath);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // An unreadable or non-image file yields an empty string and leaves the stored value
        // unchanged.
        if (bitmap == null) return "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

        byte[] imageInByte = baos.toByteArray();
        // DEFAULT flags insert line breaks into the text, and getBitmap decodes with the same
        // flags.
        b64 = Base64.encodeToString(imageInByte, Base64.DEFAULT);

        return b64;
    }

    public Bitmap getBitmap() {
        byte[] imageAsBytes = Base64.decode(b64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
    }

    public String getB64() {
        return b64;
    }

    public void setB64(String image){
        b64=image;
    }
}
