/*
 * Room DAO for the SERVER_QUERY queue: insert with abort-on-conflict, delete by entity, and fetch
 * one row with no ordering requested.
 */
package me.quarero.lib.utils.db.quari;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface DAO_Queries {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(Queries client);

    @Delete()
    public void remove(Queries client);

    @Query("SELECT * FROM SERVER_QUERY LIMIT 1")
    public Queries getData();
}
