/*
 * Declares Room access to the SYNC_LOG queue: insert a row, update or delete it by id, and read
 * one row.
 */
package me.quarero.lib.utils.db.httpsync;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface SyncLogDb {
    @Insert
    long insert(SyncLog syncLog);

    @Update
    int update(SyncLog syncLog);

    @Query("DELETE FROM SYNC_LOG WHERE id = :idLog")
    int deleteLog(long idLog);

    /**
     * Returns only the lowest-id row, the oldest queued, or null when the table is empty.
     */
    @Query("SELECT * FROM SYNC_LOG ORDER BY id ASC ")
    SyncLog getUploadable();
}
