/*
 * Implements the Room database with two tables, user and analytics, and hands out their DAOs.
 * createOpenHelper wraps a delegate in a RoomOpenHelper; the delegate creates the tables and drops
 * them on destructive migration. It also checks the live schema against the expected column layout
 * and, on open, stores the database and starts the invalidation tracker. clearAllTables deletes
 * every row in one transaction, then checkpoints and vacuums the file. Each DAO is built lazily,
 * at most once per database instance, behind a synchronized check on a volatile field.
 */
package com.zalberen.kinodaran.common.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao;
import com.zalberen.kinodaran.common.data.db.dao.AnalyticsDao_Impl;
import com.zalberen.kinodaran.common.data.db.dao.UserDao;
import com.zalberen.kinodaran.common.data.db.dao.UserDao_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Null until userDao() first runs; volatile so a thread that reads it without the lock sees a
   * fully built instance.
   */
  public volatile UserDao userDao;

  public volatile AnalyticsDao analyticsDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables and no views, so both maps are empty; the tracked table names
    // must match the names used in the CREATE TABLE statements.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","analytics");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _configuration) {
    // Schema version 4. The string is the identity hash Room compares with the one stored in the
    // file to detect a changed schema.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The id column is a plain INTEGER primary key with no AUTOINCREMENT, and only id, name,
        // uuid and email are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `uuid` TEXT NOT NULL, `email` TEXT NOT NULL, `email_status` TEXT, `dob` INTEGER, `gender` TEXT, `phone_number` TEXT, `authorities` TEXT, PRIMARY KEY(`id`))");
        // Unlike user, the analytics id is AUTOINCREMENT, so SQLite assigns it; isSent is the only
        // NOT NULL column besides id and type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `analytics` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `sessionId` TEXT, `mediaId` INTEGER, `itemId` INTEGER, `appVersion` INTEGER, `sessionDuration` INTEGER, `startDuration` INTEGER, `endDuration` INTEGER, `playbackDuration` INTEGER, `isSent` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Using a fixed row id means INSERT OR REPLACE overwrites the single master row instead of
        // adding another one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6245b6049438b2798ef5397d2dfdb51e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two data tables are dropped, and the callbacks hear about the destructive
        // migration after the drops.
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `analytics`");
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before the callbacks run, so both
        // see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the expected table layouts with the ones found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        // The Column arguments are the name, the SQL type, notNull, the primary-key position, the
        // default value, and the source; id is the only primary-key column, at position 1, and
        // every other column has position 0.
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", true, 0, null, 1));
        _columnsUser.put("email_status", new TableInfo.Column("email_status", "TEXT", false, 0, null, 1));
        _columnsUser.put("dob", new TableInfo.Column("dob", "INTEGER", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, 1));
        _columnsUser.put("authorities", new TableInfo.Column("authorities", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // The checks stop at the first mismatch, so when user fails, analytics is never compared;
        // the message shows the expected and found layouts side by side.
        if (! _infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.zalberen.kinodaran.common.data.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsAnalytics = new HashMap<String, TableInfo.Column>(11);
        _columnsAnalytics.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsAnalytics.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsAnalytics.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
        _columnsAnalytics.put("mediaId", new TableInfo.Column("mediaId", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("itemId", new TableInfo.Column("itemId", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("appVersion", new TableInfo.Column("appVersion", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("sessionDuration", new TableInfo.Column("sessionDuration", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("startDuration", new TableInfo.Column("startDuration", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("endDuration", new TableInfo.Column("endDuration", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("playbackDuration", new TableInfo.Column("playbackDuration", "INTEGER", false, 0, null, 1));
        _columnsAnalytics.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnalytics = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnalytics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnalytics = new TableInfo("analytics", _columnsAnalytics, _foreignKeysAnalytics, _indicesAnalytics);
        final TableInfo _existingAnalytics = TableInfo.read(_db, "analytics");
        if (! _infoAnalytics.equals(_existingAnalytics)) {
          return new RoomOpenHelper.ValidationResult(false, "analytics(com.zalberen.kinodaran.common.data.db.entity.AnalyticsEntity).\n"
                  + " Expected:\n" + _infoAnalytics + "\n"
                  + " Found:\n" + _existingAnalytics);
        }
        // It reaches here only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6245b6049438b2798ef5397d2dfdb51e");
    // The helper is given the configured file name and the callback above, and the configured
    // factory builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(_configuration.context);
    _sqliteConfigBuilder.name(_configuration.name);
    _sqliteConfigBuilder.callback(_openCallback);
    return _configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
  }

  @Override
  public void clearAllTables() {
    // It throws if called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so if either throws, endTransaction runs without the
      // success mark and neither delete is kept.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `analytics`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file before VACUUM; the cursor is
      // closed at once because its result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer transaction
      // is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // AuthoritiesConverter is built by UserDao_Impl itself, so no converter has to be provided.
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    // An empty list declares that the DAO needs no converter supplied from outside.
    _typeConvertersMap.put(AnalyticsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public AnalyticsDao analyticsDao() {
    // The first check skips the lock once the DAO exists, and the second check inside the lock
    // stops two threads from each building one.
    if (analyticsDao != null) {
      return analyticsDao;
    } else {
      synchronized(this) {
        if(analyticsDao == null) {
          analyticsDao = new AnalyticsDao_Impl(this);
        }
        return analyticsDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    // This follows the same pattern as analyticsDao(), and both methods lock on this, so first
    // calls to the two DAOs also wait for each other.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }
}
