package me.quarero.lib.utils.db.localdata;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored JSON blob, keyed by a DataID value.
 */
@Entity(tableName = "LOCAL_DATA")
public class LocalData {
    @PrimaryKey
    int id = 0;
    /**
     * Empty in a new LocalData, which DataManager.getLocalData answers for a missing row.
     */
    @ColumnInfo(name = "json_data")
    String jsonData = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    /**
     * The same JSON as getJsonData().
     */
    public String getData() {
        return jsonData;
    }
}
