// Stand-in for droidglobal's HttpPost (the maker's helper library, not the real one): a form-encoded POST made
// with java.net on a background thread (so the JVM's http.proxyHost/http.proxyPort settings apply); the answer
// body, or {"success":0,"message":...} on a failure, goes to PostCallback.onSuccess on the main thread.
package com.peasx.app.droidglobal.http.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpPost {

    Context context;
    String url = "";
    Map<String, String> params = new HashMap<>();

    public HttpPost(Context context) {
        this.context = context;
    }

    public HttpPost setUrl(String url) {
        this.url = url;
        return this;
    }

    public HttpPost setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public void getResponse(final PostCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String answer = post();
            main.post(() -> callback.onSuccess(answer));
        }).start();
    }

    private String post() {
        HttpURLConnection con = null;
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] body = form.toString().getBytes("UTF-8");

            con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setConnectTimeout(15000);
            con.setReadTimeout(30000);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            con.setFixedLengthStreamingMode(body.length);
            OutputStream out = con.getOutputStream();
            out.write(body);
            out.close();

            int code = con.getResponseCode();
            if (code < 200 || code > 299) {
                return failure("HTTP " + code);
            }
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            Log.d(NetRequest.TAG, "POST " + url + " failed: " + e);
            return failure(String.valueOf(e));
        } finally {
            if (con != null) con.disconnect();
        }
    }

    private static String failure(String message) {
        Map<String, Object> m = new HashMap<>();
        m.put("success", 0);
        m.put("message", message);
        return new JSONObject(m).toString();
    }
}
