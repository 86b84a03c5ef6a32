/*
 * Runs the SyncLogDb operations against SQLite. Each method first checks it is not inside a
 * suspending transaction. Writes run inside a transaction that commits only once
 * setTransactionSuccessful is reached, so an exception rolls the write back. The insert and update
 * adapters and the delete statement are built once in the constructor and reused. getUploadable
 * maps the first cursor row into a SyncLog by column name.
 */
package me.quarero.lib.utils.db.httpsync;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncLogDb_Impl implements SyncLogDb {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SyncLog> __insertionAdapterOfSyncLog;

  private final EntityDeletionOrUpdateAdapter<SyncLog> __updateAdapterOfSyncLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLog;

  public SyncLogDb_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncLog = new EntityInsertionAdapter<SyncLog>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next rowid; a new SyncLog
        // with id 0 gets a fresh id, while a non-zero id is inserted as given and OR ABORT fails
        // on a duplicate.
        return "INSERT OR ABORT INTO `SYNC_LOG` (`id`,`url`,`table_name`,`columns`,`params`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncLog value) {
        // Binds in the column order of the query: 1 id, 2 url, 3 table_name, 4 columns, 5 params;
        // null strings become SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTable_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTable_name());
        }
        if (value.getColumns() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColumns());
        }
        if (value.getParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParams());
        }
      }
    };
    this.__updateAdapterOfSyncLog = new EntityDeletionOrUpdateAdapter<SyncLog>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id matches; the sixth placeholder is the WHERE
        // id.
        return "UPDATE OR ABORT `SYNC_LOG` SET `id` = ?,`url` = ?,`table_name` = ?,`columns` = ?,`params` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncLog value) {
        stmt.bindLong(1, value.getId());
        if (value.getUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUrl());
        }
        if (value.getTable_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTable_name());
        }
        if (value.getColumns() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getColumns());
        }
        if (value.getParams() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getParams());
        }
        // The same id feeds both SET and WHERE, so an update never moves a row to another id.
        stmt.bindLong(6, value.getId());
      }
    };
    // The delete statement is acquired and released around each call, so repeated deleteLog calls
    // reuse one compiled statement.
    this.__preparedStmtOfDeleteLog = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SYNC_LOG WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SyncLog syncLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned; SyncManager.save treats a value above 0 as stored.
      long _result = __insertionAdapterOfSyncLog.insertAndReturnId(syncLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final SyncLog syncLog) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows changed, so 0 means no row had that id.
      _total += __updateAdapterOfSyncLog.handle(syncLog);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteLog(final long idLog) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction starts, and the statement is released in finally so
    // it is handed back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLog.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, idLog);
    __db.beginTransaction();
    try {
      // Rows deleted: 0 when no row matched the id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteLog.release(_stmt);
    }
  }

  @Override
  public SyncLog getUploadable() {
    final String _sql = "SELECT * FROM SYNC_LOG ORDER BY id ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // This read uses no transaction and no cancellation signal; the cursor and query object are
    // freed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
      final int _cursorIndexOfColumns = CursorUtil.getColumnIndexOrThrow(_cursor, "columns");
      final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
      final SyncLog _result;
      // Only the first row is read, which is the lowest id because of ORDER BY id ASC; an empty
      // table gives null.
      if(_cursor.moveToFirst()) {
        _result = new SyncLog();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setUrl(_cursor.getString(_cursorIndexOfUrl));
        _result.setTable_name(_cursor.getString(_cursorIndexOfTableName));
        _result.setColumns(_cursor.getString(_cursorIndexOfColumns));
        _result.setParams(_cursor.getString(_cursorIndexOfParams));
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
