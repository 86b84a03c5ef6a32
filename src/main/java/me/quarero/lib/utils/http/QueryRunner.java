/*
 * Android service that sends queued SQL query strings to the server one at a time. Each start
 * schedules a pass one second later. A pass marks the queue as being worked, takes the ready query
 * and posts it. The response callback removes that query on success or after repeated failures,
 * then schedules the next pass. When the ready query is empty, the service stops and clears the
 * running flag.
 */
package me.quarero.lib.utils.http;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.peasx.app.droidglobal.http.connect.HttpPost;
import com.peasx.app.droidglobal.http.connect.JSONParser;
import com.peasx.app.droidglobal.http.connect.NetRequest;
import com.peasx.app.droidglobal.http.connect.PostCallback;

import java.util.HashMap;

import me.quarero.lib.utils.db.quari.Queries;
import me.quarero.lib.utils.db.quari.QueryManager;

public class QueryRunner extends Service implements PostCallback {
    /**
     * Failure count for the query in flight, reset by deleteLog whenever a query is removed.
     */
    int retry = 0;
    Queries query = new Queries();
    String QUERY_RUNNER = "QUERY_RUNNER";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendToServer();
        return super.onStartCommand(intent, flags, startId);
    }

    private void sendToServer() {
        Runnable saveTask = new Runnable() {
            @Override
            public void run() {
                saveDataToServer();
            }
        };
        // The one-second delay spaces passes apart, so a failing query is re-sent at most about
        // once a second.
        new Handler().postDelayed(saveTask, 1000);
    }

    private void saveDataToServer() {
        QueryManager.get(this).setServiceRunning(true);
        query = QueryManager.get(this).getReadyQuery();
        if (!query.getQuery().isEmpty()) {
            Log.d(QUERY_RUNNER, "SENDING QUERY: " + query.getId() + " : " + query.getQuery());
            HashMap<String, String> map = new HashMap<>();
            map.put("query", query.getQuery());
            new HttpPost(this).setUrl("http://server.example:8080/quarero/db/sql").setParams(map).getResponse(this);
        } else {
            stopSelf();
            QueryManager.get(this).setServiceRunning(false);
        }
    }

    @Override
    public void onSuccess(String response) {
        Log.d(QUERY_RUNNER, "SERVER QUERY RESPONSE: " + response);
        JSONParser parser = new JSONParser(response);
        parser.parse();
        if (parser.getIntSuccess() > 0) {
            deleteLog(query);
        } else {
            retry++;
            Log.d(QUERY_RUNNER, "Failed to save data in server. Retrying.." + retry);
            // On the twentieth failed response since the last reset, the query is dropped so it
            // cannot block the ones behind it.
            if (retry >= 20) {
                Log.d(NetRequest.TAG, "Data could not be saved.");
                Log.d(NetRequest.TAG, "Deleting from local..");
                deleteLog(query);
            }
        }
        // This runs after both outcomes, so the loop goes on until the queue yields an empty
        // query.
        sendToServer();
    }

    private void deleteLog(Queries q) {
        retry = 0;
        QueryManager.get(this).removeQuery(q);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
