/*
 * Walks one PNG through the image helpers. ImageCopy copies its bytes. ImageB64 turns a file into
 * base64 and base64 back into a bitmap. GalleryReader resolves a picture from a file Uri, from a
 * set path, and from a content Uri whose provider gives no path. FStorage uploads item images and
 * store logos into separate folders. Task listeners are posted to the main looper, so idle() must
 * run before the collected URLs and failures are read.
 */
package me.quarero.lib.image;

import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.quarero.app.AppHost;
import me.quarero.lib.utils.fire.FStorage;
import me.quarero.lib.utils.image.GalleryReader;
import me.quarero.lib.utils.image.ImageB64;
import me.quarero.lib.utils.image.ImageCopy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Copying, base64, reading a picked picture and the Storage uploads. */
public class ImagesTest extends AppHost {

    @Test
    public void picturesAreCopiedEncodedReadAndUploaded() throws Exception {
        // A 300 by 200 picture, as the width and height checks below expect.
        File shelf = picture("shelf.png", 300, 200);
        File copy = new File(context.getFilesDir(), "copy.png");
        // copy() returns true and the copy is byte for byte the same file.
        assertTrue(new ImageCopy(shelf.getPath(), copy.getPath()).copy());
        assertArrayEquals(Files.readAllBytes(shelf.toPath()), Files.readAllBytes(copy.toPath()));
        // A source that does not exist makes copy() return false.
        assertFalse(new ImageCopy(new File(context.getCacheDir(), "none.png").getPath(), copy.getPath()).copy());

        String b64 = new ImageB64().getB64(shelf.getPath());
        byte[] png = Base64.decode(b64, Base64.DEFAULT);
        // The base64 text decodes back to an image 300 pixels wide.
        assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
        Bitmap back = new ImageB64(b64).getBitmap();
        assertEquals(300, back.getWidth());
        assertEquals(200, back.getHeight());

        GalleryReader reader = new GalleryReader(context);
        reader.setImageUri(inGallery(shelf));
        assertEquals(shelf.getPath(), reader.getImagePath());
        // The extension comes from the file name shelf.png.
        assertEquals("png", reader.getFileExtention());
        assertEquals(200, reader.getBitmap().getHeight());
        // Reading through the gallery Uri gives the same base64 as encoding the file directly.
        assertEquals(b64, reader.getB64());
        reader.setImage(copy.getPath());
        assertEquals(Uri.fromFile(copy), reader.getImageUri());
        // This Uri's provider returns no file path, so loadImage must read the picture from the
        // stream registered on the content resolver; the base64 still matches.
        Uri picked = Uri.parse("content://cloud.gallery/7");
        Robolectric.setupContentProvider(NoPathGallery.class, "cloud.gallery");
        shadowOf(context.getContentResolver()).registerInputStream(picked, new FileInputStream(shelf));
        reader.loadImage(new Intent().setData(picked));
        assertEquals(b64, reader.getB64());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing picture decodes to null, as on a phone
        // A file that cannot be decoded gives an empty string instead of an exception.
        assertEquals("", new ImageB64().getB64(new File(context.getCacheDir(), "none.png").getPath()));

        List<Uri> urls = new ArrayList<>();
        List<Exception> failures = new ArrayList<>();
        FStorage storage = new FStorage();
        // On success the upload snapshot leads to the download URL, which is collected once its
        // own listener runs.
        storage.uploadItemImage(shelf.getPath(), s -> s.getMetadata().getReference().getDownloadUrl()
                .addOnSuccessListener(urls::add), failures::add);
        storage.uploadStoreLogo(copy.getPath(), s -> s.getMetadata().getReference().getDownloadUrl()
                .addOnSuccessListener(urls::add), failures::add);
        idle();
        // Listeners run in the order they were added, so the item image comes first under
        // images/products and the logo second under images/storeLogo, each keeping its file name.
        assertTrue(urls.get(0).getPath().endsWith("/images/products/shelf.png"));
        assertTrue(urls.get(1).getPath().endsWith("/images/storeLogo/copy.png"));
        // The download URL's path is a local file holding exactly the uploaded bytes.
        assertArrayEquals(Files.readAllBytes(shelf.toPath()), Files.readAllBytes(new File(urls.get(0).getPath()).toPath()));
        assertTrue(failures.isEmpty());
        // A missing file reaches only the failure listener; the success callback would have added
        // a null and made three URLs.
        storage.uploadItemImage(new File(context.getCacheDir(), "none.png").getPath(), s -> urls.add(null), failures::add);
        idle();
        assertEquals(1, failures.size());
        assertEquals(2, urls.size());
    }

    /** A gallery that hands out the picture but no file path for it. */
    public static class NoPathGallery extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with a single null in whatever column is asked for, so the reader finds no
            // path.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{null});
            return cursor;
        }
    }
}
