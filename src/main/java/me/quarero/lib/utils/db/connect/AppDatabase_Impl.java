/*
 * Gives Room the database for three tables: LOCAL_DATA, SYNC_LOG and SERVER_QUERY.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 15, which creates the tables
 * on a fresh file, checks the stored identity hash and validates each table's shape on open.
 * createInvalidationTracker watches the same three tables, and clearAllTables empties them. The
 * DAO getters create each implementation on first use and hand back that instance afterwards.
 */
package me.quarero.lib.utils.db.connect;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.quarero.lib.utils.db.httpsync.SyncLogDb;
import me.quarero.lib.utils.db.httpsync.SyncLogDb_Impl;
import me.quarero.lib.utils.db.localdata.LocalData__DAO;
import me.quarero.lib.utils.db.localdata.LocalData__DAO_Impl;
import me.quarero.lib.utils.db.quari.DAO_Queries;
import me.quarero.lib.utils.db.quari.DAO_Queries_Impl;

/**
 * Room database implementation, written by hand in the generated style (no annotation processor
 * runs in this build). Tables and columns match the committed DAO *_Impl classes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile so the double-checked creation in the getter publishes a fully built DAO to other
  // threads; the same holds for the next two fields.
  private volatile LocalData__DAO _localDataDAO;

  private volatile DAO_Queries _dAOQueries;

  private volatile SyncLogDb _syncLogDb;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 15 is compared with the version stored in the file to decide between creating the
    // tables, migrating and only opening.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The LOCAL_DATA id has no autoincrement, so the caller supplies each row's key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LOCAL_DATA` (`id` INTEGER NOT NULL, `json_data` TEXT, PRIMARY KEY(`id`))");
        // SYNC_LOG and SERVER_QUERY ids are assigned by SQLite on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SYNC_LOG` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `table_name` TEXT, `columns` TEXT, `params` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SERVER_QUERY` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `QUERY` TEXT)");
        // Room's own bookkeeping table; the single row with id 42 holds the schema identity hash.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper; on open, a stored hash
        // that matches neither of the two given hashes makes Room refuse the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a3c1f0e2b7d94e5f8c6a1b2d3e4f5a60')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when Room rebuilds the schema destructively; the tables are dropped before the
        // registered callbacks hear of it.
        _db.execSQL("DROP TABLE IF EXISTS `LOCAL_DATA`");
        _db.execSQL("DROP TABLE IF EXISTS `SYNC_LOG`");
        _db.execSQL("DROP TABLE IF EXISTS `SERVER_QUERY`");
        // mCallbacks stays null when no callback was registered with the builder, hence the checks
        // here and in the next two methods.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and invalidation tracking is started before user callbacks run,
        // so a callback that queries already sees a working database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's full-text sync triggers before a migration; the three tables here are
        // ordinary tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLOCALDATA = new HashMap<String, TableInfo.Column>(2);
        // Arguments are name, type, not-null, primary key position and default: id is not null and
        // is the first key column, json_data is nullable and no key.
        _columnsLOCALDATA.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLOCALDATA.put("json_data", new TableInfo.Column("json_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLOCALDATA = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLOCALDATA = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLOCALDATA = new TableInfo("LOCAL_DATA", _columnsLOCALDATA, _foreignKeysLOCALDATA, _indicesLOCALDATA);
        // Reads the live table; equality covers columns, foreign keys and indices, so any extra or
        // changed column fails validation.
        final TableInfo _existingLOCALDATA = TableInfo.read(_db, "LOCAL_DATA");
        if (! _infoLOCALDATA.equals(_existingLOCALDATA)) {
          return new RoomOpenHelper.ValidationResult(false, "LOCAL_DATA(me.quarero.lib.utils.db.localdata.LocalData).\n"
                  + " Expected:\n" + _infoLOCALDATA + "\n"
                  + " Found:\n" + _existingLOCALDATA);
        }
        // Same check for SYNC_LOG with its five columns, only id being not null.
        final HashMap<String, TableInfo.Column> _columnsSYNCLOG = new HashMap<String, TableInfo.Column>(5);
        _columnsSYNCLOG.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCLOG.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCLOG.put("table_name", new TableInfo.Column("table_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCLOG.put("columns", new TableInfo.Column("columns", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSYNCLOG.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSYNCLOG = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSYNCLOG = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSYNCLOG = new TableInfo("SYNC_LOG", _columnsSYNCLOG, _foreignKeysSYNCLOG, _indicesSYNCLOG);
        final TableInfo _existingSYNCLOG = TableInfo.read(_db, "SYNC_LOG");
        if (! _infoSYNCLOG.equals(_existingSYNCLOG)) {
          return new RoomOpenHelper.ValidationResult(false, "SYNC_LOG(me.quarero.lib.utils.db.httpsync.SyncLog).\n"
                  + " Expected:\n" + _infoSYNCLOG + "\n"
                  + " Found:\n" + _existingSYNCLOG);
        }
        // Same check for SERVER_QUERY; its column name QUERY is upper-case and must match as
        // written.
        final HashMap<String, TableInfo.Column> _columnsSERVERQUERY = new HashMap<String, TableInfo.Column>(2);
        _columnsSERVERQUERY.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSERVERQUERY.put("QUERY", new TableInfo.Column("QUERY", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSERVERQUERY = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSERVERQUERY = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSERVERQUERY = new TableInfo("SERVER_QUERY", _columnsSERVERQUERY, _foreignKeysSERVERQUERY, _indicesSERVERQUERY);
        final TableInfo _existingSERVERQUERY = TableInfo.read(_db, "SERVER_QUERY");
        if (! _infoSERVERQUERY.equals(_existingSERVERQUERY)) {
          return new RoomOpenHelper.ValidationResult(false, "SERVER_QUERY(me.quarero.lib.utils.db.quari.Queries).\n"
                  + " Expected:\n" + _infoSERVERQUERY + "\n"
                  + " Found:\n" + _existingSERVERQUERY);
        }
        // Reached only when all three tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3c1f0e2b7d94e5f8c6a1b2d3e4f5a60", "5b7e2d9c4a1f8e3b6d0c2a9f7e5b3d18");
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views exist, so both maps are empty and only the three named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LOCAL_DATA","SYNC_LOG","SERVER_QUERY");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so either all tables are emptied or none.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LOCAL_DATA`");
      _db.execSQL("DELETE FROM `SYNC_LOG`");
      _db.execSQL("DELETE FROM `SERVER_QUERY`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction ends even if a delete throws; the checkpoint then folds the write-ahead
      // log into the file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // None of the DAOs uses a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO maps to an empty list, telling Room that it needs no converters.
    _typeConvertersMap.put(LocalData__DAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DAO_Queries.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(SyncLogDb.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public LocalData__DAO getLocalDataDAO() {
    // The fast path reads the volatile field without locking; under the lock the field is checked
    // again, so two racing first calls still create only one instance. getQueries and
    // getSyncLogDAO work the same way.
    if (_localDataDAO != null) {
      return _localDataDAO;
    } else {
      synchronized(this) {
        if(_localDataDAO == null) {
          _localDataDAO = new LocalData__DAO_Impl(this);
        }
        return _localDataDAO;
      }
    }
  }

  @Override
  public DAO_Queries getQueries() {
    if (_dAOQueries != null) {
      return _dAOQueries;
    } else {
      synchronized(this) {
        if(_dAOQueries == null) {
          _dAOQueries = new DAO_Queries_Impl(this);
        }
        return _dAOQueries;
      }
    }
  }

  @Override
  public SyncLogDb getSyncLogDAO() {
    if (_syncLogDb != null) {
      return _syncLogDb;
    } else {
      synchronized(this) {
        if(_syncLogDb == null) {
          _syncLogDb = new SyncLogDb_Impl(this);
        }
        return _syncLogDb;
      }
    }
  }
}
