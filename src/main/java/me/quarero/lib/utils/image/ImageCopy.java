/*
 * Copies a file byte for byte from a source path to a destination path, both set through
 * constructors or setters before copy is called.
 */
package me.quarero.lib.utils.image;

import android.util.Log;

import com.peasx.app.droidglobal.http.connect.NetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageCopy {

    String source;
    File srcFile;
    String destination;
    File desFile;

    public ImageCopy() {

    }

    public ImageCopy(String source) {
        this.source = source;
    }

    public ImageCopy(String source, String destination) {
        this.source = source;
        this.destination = destination;
    }

    /**
     * Returns true only once the whole stream was written, while an IOException, such as a missing
     * source, is printed and gives false.
     */
    public boolean copy() {

        boolean isCopyed = false;

        try (InputStream in = new FileInputStream(getSrcFile());
             OutputStream out = new FileOutputStream(getDestFile())) {

            // Reads in 1024-byte chunks: a 2500-byte file takes reads of 1024, 1024 and 452 bytes
            // before read returns -1.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();

            isCopyed = true;
            Log.d(NetRequest.TAG, "File copied to: " + destination);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isCopyed;
    }

    /**
     * Builds a new File from the current path on each call, so setter changes apply to the next
     * copy.
     */
    public File getDestFile() {
        return new File(destination);
    }

    public File getSrcFile() {
        return new File(source);
    }


    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
