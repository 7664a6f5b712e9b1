/*
 * Room's concrete database for GemDB, holding the search_history and active_session tables at
 * schema version 1. createOpenHelper gives SQLite a RoomOpenHelper callback that creates or drops
 * the tables and records an identity hash. The same callback checks the live schema against the
 * expected columns on open and forwards create, open and destructive-migration events to the
 * registered callbacks. The invalidation tracker watches the same two tables, so DAO observers
 * hear when they change. DAOs are built on first use and then shared, and clearAllTables empties
 * both tables together before compacting the file.
 */
package com.bramerix.gemovies.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bramerix.gemovies.data.main.ProfileDao;
import com.bramerix.gemovies.data.main.ProfileDao_Impl;
import com.bramerix.gemovies.data.main.SearchDao;
import com.bramerix.gemovies.data.main.SearchDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GemDB_Impl extends GemDB {
  // volatile lets the unsynchronized fast path in profileDao see a DAO that was fully built inside
  // the lock; _searchDao below works the same way.
  private volatile ProfileDao _profileDao;

  private volatile SearchDao _searchDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(1) is the schema version. The first hash after the delegate must equal the one
    // written into room_master_table, because RoomOpenHelper compares the stored value when it
    // opens an existing file, so a schema change without a version bump is detected.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // AUTOINCREMENT makes SQLite keep a high-water mark for id, so ids of deleted rows are
        // never handed out again; after clearAllTables empties the table, new rows still continue
        // past the largest id ever used.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // token is the only primary key, so two sessions with the same token cannot coexist;
        // isPhone is a boolean stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `active_session` (`token` TEXT NOT NULL, `deviceName` TEXT NOT NULL, `isPhone` INTEGER NOT NULL, `status` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`token`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 makes INSERT OR REPLACE overwrite the single bookkeeping row, instead of
        // adding another row each time the tables are created.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f1c2b7e0d8a4c3b9e6f1a2d4c8b7e90')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `search_history`");
        db.execSQL("DROP TABLE IF EXISTS `active_session`");
        // Listeners hear about the destructive migration only after both tables are gone.
        // mCallbacks is read into a local once, so the loop works over a single list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, so anything they do through
        // the database finds it already assigned.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Expected columns: the fourth argument is the primary-key position, 1 for id and 0 for
        // the others. TableInfo.read fetches the table as it exists on disk, and any difference in
        // a column's name, type, nullability or key position fails validation with an
        // Expected/Found report.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSearchHistory = TableInfo.read(db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.bramerix.gemovies.data.main.model.local.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // active_session is checked only after search_history matched, because the first mismatch
        // returns at once; a file with both tables wrong reports only search_history.
        final HashMap<String, TableInfo.Column> _columnsActiveSession = new HashMap<String, TableInfo.Column>(5);
        _columnsActiveSession.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveSession.put("deviceName", new TableInfo.Column("deviceName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveSession.put("isPhone", new TableInfo.Column("isPhone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveSession.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActiveSession.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoActiveSession = new TableInfo("active_session", _columnsActiveSession, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingActiveSession = TableInfo.read(db, "active_session");
        if (!_infoActiveSession.equals(_existingActiveSession)) {
          return new RoomOpenHelper.ValidationResult(false, "active_session(com.bramerix.gemovies.data.main.model.local.entity.ActiveSessionEntity).\n"
                  + " Expected:\n" + _infoActiveSession + "\n"
                  + " Found:\n" + _existingActiveSession);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5f1c2b7e0d8a4c3b9e6f1a2d4c8b7e90", "0c3a9d1e7b5f2a8c6e4d0b9f1a3c5e7d");
    // The file name comes from config, and a null name gives an in-memory database. The helper is
    // built by the factory in config, and that helper drives the callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two tables can be observed. The empty maps mean there are no FTS shadow tables or
    // views to map back to base tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history", "active_session");
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this runs on the main thread, unless main-thread queries were allowed
    // in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `active_session`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These steps run in finally, even after a failed delete. The FULL checkpoint writes the WAL
      // back into the main file. VACUUM is skipped while a caller's outer transaction is still
      // open, since SQLite refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO to the type converters its generated code needs, so Room can check that the
    // builder supplied them.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SearchDao.class, SearchDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations are defined, so this set and the list below are always empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProfileDao profileDao() {
    // Double-checked locking: after the first call the field is returned without a lock. The lock
    // is this database object, which searchDao shares, so the two getters contend only while a DAO
    // is still missing.
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  @Override
  public SearchDao searchDao() {
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
