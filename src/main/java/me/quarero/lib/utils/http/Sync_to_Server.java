/*
 * Android service that pushes locally logged row changes to the server one entry at a time. A pass
 * reads the next sync log entry and stops the service when its id is 0. Otherwise it turns the
 * entry's JSON column and parameter strings into maps and builds request parameters from them with
 * the table name, then posts them. The response callback deletes the entry on success or after 20
 * failures, then starts the next pass at once, with no delay.
 */
package me.quarero.lib.utils.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.JSONParser;
import com.peasx.app.droidglobal.http.connect.NetRequest;
import com.peasx.app.droidglobal.http.connect.PostCallback;
import com.peasx.app.droidglobal.http.query.MySQLUpdater;

import java.util.HashMap;
import java.util.Map;

import me.quarero.lib.utils.db.httpsync.SyncLog;
import me.quarero.lib.utils.db.httpsync.SyncManager;
import me.quarero.lib.utils.xtra.JsonToJava;

import org.json.JSONException;
import org.json.JSONObject;

public class Sync_to_Server extends Service {

    /**
     * Id of the entry in flight, which deleteLog uses to remove it, so it must stay set until the
     * response arrives.
     */
    long syncId;

    /**
     * Failure count carried across passes and reset whenever an entry is deleted.
     */
    int retry = 0;
    SyncLog log;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        saveDataToServer();

        return super.onStartCommand(intent, flags, startId);
    }

    private void saveDataToServer() {

        Log.d("SYNCHRONIZE", "SYNC RUNNING..");


        log = new SyncManager(this).get();

        syncId = log.getId();

        Log.d("SYNCHRONIZE", "SYNC ID.." + syncId);

        if (syncId == 0) {
            stopSelf();
            return;
        }

        MySQLUpdater gen = new MySQLUpdater(log.getTable_name()).setColumns(getCols(log)).setParams(getPrms(log));

        new HttpPost(this).setUrl("http://server.example:8080/quarero/db/save").setParams(gen.getParams()).getResponse(new PostCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("SYNCHRONIZE", "SERVER RESPONSE: " + response);
                JSONParser parser = new JSONParser(response);
                parser.parse();
                if (parser.getIntSuccess() > 0) {
                    deleteLog();
                } else {
                    retry++;
                    Log.d("SYNCHRONIZE", "Failed to save data in server. Retrying.." + retry);
                    if (retry >= 20) {
                        Log.d("SYNCHRONIZE", "Data could not be saved.");
                        Log.d("SYNCHRONIZE", "Deleting from local..");
                        deleteLog();
                    }
                }

                // Starting the next pass from the callback retries at once, so a failing entry is
                // sent 20 times in quick succession before it is dropped.
                saveDataToServer();

            }
        });

    }


    /**
     * Parses the stored column JSON into a map. If the string is not valid JSON, the error is
     * printed and an empty map is returned. getPrms handles parameters the same way.
     */
    private Map getCols(SyncLog log) {
        Map<String, Object> cols = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(log.getColumns());
            cols = new JsonToJava().toMap(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cols;
    }


    private Map getPrms(SyncLog log) {
        Map<String, Object> prms = new HashMap<>();
        try {
            JSONObject obj = new JSONObject(log.getParams());
            prms = new JsonToJava().toMap(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return prms;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void deleteLog() {
        retry = 0;
        new SyncManager(this).delete(syncId);
    }

    @Override
    public void onDestroy() {
        Log.d(NetRequest.TAG, "SYNC STOPPED");
        super.onDestroy();
    }
}
