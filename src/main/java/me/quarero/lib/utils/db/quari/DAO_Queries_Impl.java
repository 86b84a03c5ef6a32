/*
 * Implements DAO_Queries over a RoomDatabase with an insert adapter and a delete adapter, both
 * prepared once. Each write is wrapped in its own transaction, and a one-row read returns null on
 * an empty table. QueryManager drives all three calls.
 */
package me.quarero.lib.utils.db.quari;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DAO_Queries_Impl implements DAO_Queries {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Queries> __insertionAdapterOfQueries;

  private final EntityDeletionOrUpdateAdapter<Queries> __deletionAdapterOfQueries;

  public DAO_Queries_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQueries = new EntityInsertionAdapter<Queries>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Queries that QueryManager.add built without
        // setting an id is written with a NULL id rather than 0.
        return "INSERT OR ABORT INTO `SERVER_QUERY` (`id`,`QUERY`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Queries value) {
        stmt.bindLong(1, value.getId());
        if (value.getQuery() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuery());
        }
      }
    };
    this.__deletionAdapterOfQueries = new EntityDeletionOrUpdateAdapter<Queries>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SERVER_QUERY` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Queries value) {
        // Deletion matches on id alone and ignores the query text, so removing a row needs the id
        // that getData read back.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(final Queries client) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQueries.insert(client);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void remove(final Queries client) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for this one object; an id with no matching row deletes nothing and
      // still commits.
      __deletionAdapterOfQueries.handle(client);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Queries getData() {
    final String _sql = "SELECT * FROM SERVER_QUERY LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "QUERY");
      final Queries _result;
      // Only the first cursor row is mapped; the id is read as a long, and a NULL QUERY column
      // gives a null query string.
      if(_cursor.moveToFirst()) {
        _result = new Queries();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setQuery(_cursor.getString(_cursorIndexOfQuery));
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
