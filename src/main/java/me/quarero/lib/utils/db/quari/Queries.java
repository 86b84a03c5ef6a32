package me.quarero.lib.utils.db.quari;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One SQL statement waiting to be sent to the gateway. An empty query means "nothing pending".
 */
@Entity(tableName = "SERVER_QUERY")
public class Queries {
    /**
     * Left at 0, the id is assigned on insert. A non-zero value is used as the key.
     */
    @PrimaryKey(autoGenerate = true)
    long id = 0;
    @ColumnInfo(name = "QUERY")
    String query = "";

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
