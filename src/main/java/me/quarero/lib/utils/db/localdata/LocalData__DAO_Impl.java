/*
 * Implements LocalData__DAO against a RoomDatabase with hand-bound SQLite statements. The insert,
 * update and delete statements are built once in the constructor and reused. Each write runs
 * inside its own transaction, which commits only when the statement returns normally. The lookup
 * acquires a pooled query, maps at most one row into a LocalData, and releases both cursor and
 * query whatever happens.
 */
package me.quarero.lib.utils.db.localdata;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LocalData__DAO_Impl implements LocalData__DAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalData> __insertionAdapterOfLocalData;

  private final EntityDeletionOrUpdateAdapter<LocalData> __updateAdapterOfLocalData;

  /**
   * One delete statement is shared across calls; each delete acquires it and must release it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LocalData__DAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalData = new EntityInsertionAdapter<LocalData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `LOCAL_DATA` (`id`,`json_data`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalData value) {
        stmt.bindLong(1, value.getId());
        // A null JSON string is written as SQL NULL, so it reads back as null rather than as an
        // empty string.
        if (value.getJsonData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonData());
        }
      }
    };
    this.__updateAdapterOfLocalData = new EntityDeletionOrUpdateAdapter<LocalData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `LOCAL_DATA` SET `id` = ?,`json_data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalData value) {
        stmt.bindLong(1, value.getId());
        if (value.getJsonData() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getJsonData());
        }
        // The id fills both the SET slot and the WHERE slot, so an update rewrites json_data for
        // that id and leaves the key as it is; when no row matches, nothing changes.
        stmt.bindLong(3, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LOCAL_DATA WHERE ID = ? ";
      }
    };
  }

  @Override
  public void insert(final LocalData localData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalData.insert(localData);
      // Reached only if the insert did not throw; an ABORT conflict skips this line, so
      // endTransaction rolls back and the exception reaches the caller, such as DataManager.save.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LocalData localData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLocalData.handle(localData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; the release in the finally block returns the
    // statement even when the delete throws.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public LocalData getOfflineData(final int id) {
    final String _sql = "SELECT * FROM LOCAL_DATA WHERE ID = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "json_data");
      final LocalData _result;
      // Only the first row is read; an empty result gives null, which DataManager.getLocalData
      // replaces with an empty LocalData.
      if(_cursor.moveToFirst()) {
        _result = new LocalData();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setJsonData(_cursor.getString(_cursorIndexOfJsonData));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
