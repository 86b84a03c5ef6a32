/*
 * Room DAO for the LOCAL_DATA table, addressed by ID: abort-on-conflict insert and update, delete
 * by id, and a single-row lookup that yields null when the row is absent.
 */
package me.quarero.lib.utils.db.localdata;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface LocalData__DAO {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insert(LocalData localData);

    @Update(onConflict = OnConflictStrategy.ABORT)
    public void update(LocalData localData);

    @Query("DELETE FROM LOCAL_DATA WHERE ID = :id ")
    public void delete(int id);

    @Query("SELECT * FROM LOCAL_DATA WHERE ID = :id ")
    public LocalData getOfflineData(int id);
}
