/*
 * Resolves a picked or given image to a local file path and derives a file URI, a file extension,
 * a decoded bitmap and a Base64 string from it. The three loaders fill the same fields, so the
 * getters reflect whichever loader ran last and return null before any has run. A content URI with
 * no readable file path is first copied into a single cache file.
 */
package me.quarero.lib.utils.image;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GalleryReader {
    Context context;
    Uri imageUri;
    Bitmap bitmap;
    File imageFile, tempImage;
    String imagePath, fileExtention, b64;

    public GalleryReader(Context context) {
        this.context = context;
    }

    /**
     * Takes the URI from a picker result Intent, so the intent must carry data.
     */
    public void loadImage(Intent data) {

        imagePath = getImagePath(data.getData());
        imageFile = new File(imagePath);
        imageUri = Uri.fromFile(imageFile);

        fileExtention = MimeTypeMap.getFileExtensionFromUrl(imageFile.toString());

        // The file is decoded twice, here and inside ImageB64, and the Base64 text is a PNG
        // re-encoding rather than the original file's bytes.
        bitmap = BitmapFactory.decodeFile(imagePath);
        b64 = new ImageB64().getB64(imagePath);
    }

    /**
     * Skips URI resolution: the given path is used as is and the URI is built from it.
     */
    public void setImage(String path) {
        imagePath = path;
        imageFile = new File(imagePath);
        imageUri = Uri.fromFile(imageFile);
        fileExtention = MimeTypeMap.getFileExtensionFromUrl(imageFile.toString());
        bitmap = BitmapFactory.decodeFile(imagePath);
        b64 = new ImageB64().getB64(imagePath);
    }

    /**
     * Unlike loadImage, this keeps the caller's URI rather than a file URI built from the resolved
     * path.
     */
    public void setImageUri(Uri uri) {
        imageUri = uri;
        imagePath = getImagePath(imageUri);
        imageFile = new File(imagePath);
        fileExtention = MimeTypeMap.getFileExtensionFromUrl(imageFile.toString());
        bitmap = BitmapFactory.decodeFile(imagePath);
        b64 = new ImageB64().getB64(imagePath);
    }

    public String getB64() {
        return b64;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }


    public String getImagePath() {
        return imagePath;
    }

    public File getImageFile() {
        return imageFile;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getFileExtention() {
        return fileExtention;
    }

    /**
     * Fixed target in the app's files directory, so every call names the same file.
     */
    public Uri getCropUri() {
        return Uri.fromFile(new File(context.getFilesDir() + "/quarero.png"));
    }


    /**
     * Asks the content resolver for the media DATA column. If no path comes back, the stream is
     * copied to gallery_pick in the cache, overwriting the last such copy. That name has no dot,
     * so no extension is found from it.
     */
    private String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        String result = null;

        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            int columnIdx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            result = cursor.getString(columnIdx);
        }
        cursor.close();
        if (result == null) {
            // the provider gives no file path, so the picked image is copied into the app's cache
            tempImage = new File(context.getCacheDir(), "gallery_pick");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(tempImage)) {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
                result = tempImage.getPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
