/*
 * Holds one process-wide instance that queues query strings as rows of SERVER_QUERY and starts the
 * QueryRunner service to process them. add stores a row, getReadyQuery hands back one pending row,
 * removeQuery deletes it by id, and send only fires the service intent.
 */
package me.quarero.lib.utils.db.quari;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import me.quarero.lib.utils.db.connect.AppDatabase;
import me.quarero.lib.utils.http.QueryRunner;

public class QueryManager {

    static Context context = null;
    private static QueryManager serverQuery = null;
    private static boolean serviceRunning =false;

    private QueryManager(){
    }
    public static QueryManager get(Context context){
        if(serverQuery==null){
            // Only the first call's context is kept; contexts passed in later calls are ignored,
            // and the static field holds on to that first context.
            QueryManager.context =context;
            serverQuery=new QueryManager();
        }
        return serverQuery;
    }


    public void add(String query){

        Queries sQuery=new Queries();
        sQuery.setQuery(query);
        //saving
        AppDatabase database = AppDatabase.getAppDatabase(context);
        database.getQueries().insert(sQuery);
        Log.d("SERVER_QUERY","QUERY ADDED: "+query);

    }

    public Queries getReadyQuery(){

        //loading the first pending query
        AppDatabase database = AppDatabase.getAppDatabase(context);
        Queries sQuery=database.getQueries().getData();

        // An empty queue yields a blank Queries rather than null, so callers must test its
        // contents instead of testing for null.
        if(sQuery==null){
            return new Queries();
        }
        return sQuery;

    }

    public void removeQuery(Queries q){

        AppDatabase.getAppDatabase(context).getQueries().remove(q);
    }

    public void send(){
        Intent intent = new Intent(context, QueryRunner.class);
        context.startService(intent);
    }

    public void setServiceRunning(boolean s){
        serviceRunning=s;
    }

}
