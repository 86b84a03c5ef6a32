package me.quarero.lib.utils.db.localdata;

import android.content.Context;
import android.util.Log;

import me.quarero.lib.utils.db.connect.AppDatabase;

public class DataManager {
    Context context;
    public DataManager(Context context){
        this.context=context;
    }

    /**
     * Inserts when no row with this id exists, otherwise overwrites the existing row's JSON.
     */
    public void save(int id,String json){

        LocalData ld=AppDatabase.getAppDatabase(context).getLocalDataDAO().getOfflineData(id);
        LocalData data=new LocalData();
        data.setId(id);
        // Read straight from the DAO, which answers null for a missing row; a row that holds
        // empty JSON still exists and is updated.
        if(ld==null){
            data.setJsonData(json);
            AppDatabase.getAppDatabase(context).getLocalDataDAO().insert(data);
        }else{
            data.setJsonData(json);
            AppDatabase.getAppDatabase(context).getLocalDataDAO().update(data);
        }


    }


    /**
     * Returns an empty LocalData rather than null when no row matches the id.
     */
    public LocalData getLocalData(int id){
        LocalData data=AppDatabase.getAppDatabase(context).getLocalDataDAO().getOfflineData(id);

        if(data==null){
            return new LocalData();
        }
        // Logs the stored JSON on every successful read.
        Log.d(DataID.DATA_TAG,data.getJsonData());
        return data;
    }

    public void delete(int id){
        AppDatabase.getAppDatabase(context).getLocalDataDAO().delete(id);
    }
}
