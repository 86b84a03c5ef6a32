/*
 * Provides one Room database for the whole process, created on first use and shared by every
 * caller of getAppDatabase. It exposes the DAOs for cached local data, sync log rows and queries.
 */
package me.quarero.lib.utils.db.connect;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import me.quarero.lib.utils.db.httpsync.SyncLog;
import me.quarero.lib.utils.db.httpsync.SyncLogDb;
import me.quarero.lib.utils.db.localdata.LocalData;
import me.quarero.lib.utils.db.localdata.LocalData__DAO;
import me.quarero.lib.utils.db.quari.DAO_Queries;
import me.quarero.lib.utils.db.quari.Queries;

/**
 * With no migrations registered, a version change makes fallbackToDestructiveMigration drop and
 * recreate all tables, losing cached data and queued sync rows.
 */
@Database(entities = {LocalData.class,SyncLog.class,Queries.class}, version = 15, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    static String DATABASE = "DB_QUARERO";

    public abstract LocalData__DAO getLocalDataDAO();
    public abstract DAO_Queries getQueries();

    public abstract SyncLogDb getSyncLogDAO();

    private static AppDatabase instance;

    // Synchronized so two threads cannot build two instances. allowMainThreadQueries lets DAO
    // calls run on the UI thread without Room rejecting them.
    public static synchronized AppDatabase getAppDatabase(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(
                    context,
                    AppDatabase.class,
                    DATABASE).fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build();

        }
        return instance;
    }
}
