/*
 * Room entity for one SYNC_LOG row, whose columns map to the same-named fields. All text fields
 * start empty rather than null, so a new instance reads as blank values.
 */
package me.quarero.lib.utils.db.httpsync;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One pending gateway save: table, columns and where-params as JSON. Id 0 means "nothing queued".
 */
@Entity(tableName = "SYNC_LOG")
public class SyncLog {
    /**
     * On insert Room treats id 0 as unset and lets SQLite assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    int id = 0;
    String url = "";
    String table_name = "";
    String columns = "";
    String params = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public String getColumns() {
        return columns;
    }

    public void setColumns(String columns) {
        this.columns = columns;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
