/*
 * Builder that gathers a query, target directory, image name and encoded image string, posts them
 * to the server's image-upload endpoint and passes the response to the caller's callback. Each
 * setter returns this for chaining, and any value not set is sent as an empty string.
 */
package me.quarero.lib.utils.image;

import android.content.Context;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.PostCallback;

import java.util.HashMap;
import java.util.Map;

public class ImageUploader {
    Context context;
    String query = "", imgStr = "", imgDir = "", imgName = "";

    public ImageUploader(Context context) {
        this.context = context;
    }

    public ImageUploader setDirectory(String dir) {
        this.imgDir = dir;
        return this;
    }

    public ImageUploader setImgName(String name) {
        this.imgName = name;
        return this;
    }

    public ImageUploader setImgStr(String imgStr) {
        this.imgStr = imgStr;
        return this;
    }

    public ImageUploader setQuery(String qry) {
        query = qry;
        return this;
    }

    /**
     * A fresh parameter map is built on each call, so one builder can upload again after its
     * fields change.
     */
    public void upload(PostCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("query", query);
        params.put("image_dir", imgDir);
        params.put("image_name", imgName);
        params.put("image_str", imgStr);

        new HttpPost(context)
                .setUrl("http://server.example:8080/quarero/db/image_upload")
                .setParams(params)
                .getResponse(callback);

    }
}
