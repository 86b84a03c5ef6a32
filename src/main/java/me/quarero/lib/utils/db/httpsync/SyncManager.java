/*
 * Queues a server write locally. The setters collect a table name and two JSON objects, save()
 * stores them as one SYNC_LOG row and starts the Sync_to_Server service, and get() with delete()
 * let a consumer read the oldest row and remove it once sent. Call the setters before save; unset
 * values are stored as an empty string and "{}".
 */
package me.quarero.lib.utils.db.httpsync;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.http.Sync_to_Server;

import org.json.JSONObject;

public class SyncManager {

    Context context;
    String tableName="";
    JSONObject columns=new JSONObject();
    JSONObject param=new JSONObject();
    String SYNCHRONIZE = "SYNCHRONIZE";

    public SyncManager(Context context) {
        this.context = context;
    }

    public void save() {

        save(new Runnable() {
            @Override
            public void run() {
                Log.d(SYNCHRONIZE,"Data will be saved");
            }
        });
    }
    /**
     * send runs only after the row was stored with a rowid above 0 and the service was asked to
     * start; it runs on the calling thread and does not wait for any upload. The url column is
     * never set here.
     */
    public void save(Runnable send) {

        SyncLog syncLog = new SyncLog();
        syncLog.setTable_name(tableName);
        syncLog.setColumns(columns.toString());
        syncLog.setParams(param.toString());

        long id = AppDatabase
                .getAppDatabase(context)
                .getSyncLogDAO()
                .insert(syncLog);

        if(id>0){
            Log.d(SYNCHRONIZE,"Data saved to sync log");

            Intent intent = new Intent(context, Sync_to_Server.class);
            context.startService(intent);
            send.run();
        }
    }
    /**
     * Deleting by id after a successful upload stops get() from returning the same row again.
     */
    public void delete(long id) {

        int count = AppDatabase
                .getAppDatabase(context)
                .getSyncLogDAO()
                .deleteLog(id);

        if (count>0) {
            Log.d(SYNCHRONIZE,id + " Deleted from local database");
        }
    }
    /**
     * An empty queue gives a fresh SyncLog rather than null, so callers must check its fields
     * instead of testing for null.
     */
    public SyncLog get() {

        SyncLog syncLog = AppDatabase
                .getAppDatabase(context)
                .getSyncLogDAO()
                .getUploadable();

        if(syncLog==null){
            return new SyncLog();
        }

        Log.d(SYNCHRONIZE,
                "table_name: " + syncLog.getTable_name() + " :: columns: " + syncLog.getColumns()
                        +" :: params: "+ syncLog.getParams());

        return syncLog;
    }
    //------------------------------ BUILDER START -----------------------------//

    public SyncManager setTable(String tableName) {
        this.tableName = tableName;
        return this;
    }

    public SyncManager setColumns(JSONObject columns) {
        this.columns = columns;
        return this;
    }

    public SyncManager setColumns(Map columns) {
        this.columns = new JSONObject(columns);
        return this;
    }

    /**
     * The JSONObject overloads keep the object passed in, so changes made to it before save still
     * reach the stored row; the Map overloads wrap the map in a new JSONObject.
     */
    public SyncManager setParams(JSONObject param) {
        this.param = param;
        return this;
    }
    public SyncManager setParams(Map param) {
        this.param = new JSONObject(param);
        return this;
    }

    /**
     * Returns the same instance without validating anything; it only ends a chain before save.
     */
    public SyncManager build() {
        return this;
    }

}
