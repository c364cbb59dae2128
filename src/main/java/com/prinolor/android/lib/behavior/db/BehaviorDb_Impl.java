/*
 * A Room database, version 1, with the single Behavior table. On first creation the open helper
 * builds the table. On each open it stores the database and starts change tracking for Behavior.
 * behaviorDao creates one DAO on first use and shares it with every caller. clearAllTables empties
 * the table inside a transaction, then checkpoints the write-ahead log and vacuums the file.
 */
package com.prinolor.android.lib.behavior.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prinolor.android.lib.behavior.dao.BehaviorDao;
import com.prinolor.android.lib.behavior.dao.BehaviorDao_Impl;

import java.util.HashMap;
import java.util.Set;

/**
 * What Room.databaseBuilder(..., BehaviorDb.class, ...).build() instantiates, written by hand beside
 * the checked-in BehaviorDao_Impl (room-compiler does not run). The `Behavior` table has the columns
 * BehaviorDao_Impl binds and reads, typed as the Behavior entity declares them.
 */
public final class BehaviorDb_Impl extends BehaviorDb {
  /** Stored in room_master_table on create and checked on open; stays as long as the schema does. */
  private static final String IDENTITY_HASH = "behavior-db-v1";

  /**
   * Volatile, so the unlocked first check in behaviorDao sees a fully built DAO that another
   * thread stored.
   */
  private volatile BehaviorDao _behaviorDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration,
        new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only behaviorCode and parame may be null; SQLite fills id when a row is inserted without
        // one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Behavior` (`behaviorCode` TEXT, `parame` TEXT, "
            + "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `behaviorId` TEXT NOT NULL, "
            + "`behaviorApp` TEXT NOT NULL, `startTime` INTEGER NOT NULL, `stayTime` INTEGER NOT NULL, "
            + "`createTime` INTEGER NOT NULL, `upload` INTEGER NOT NULL, `pageEnd` INTEGER NOT NULL, "
            + "`roleType` TEXT NOT NULL, `operatorId` TEXT NOT NULL, `verionApp` TEXT NOT NULL)");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used by Room when it recreates the database destructively.
        _db.execSQL("DROP TABLE IF EXISTS `Behavior`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened database for RoomDatabase, then lets the invalidation tracker set up
        // its tracking on it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's usual step before a migration; it only removes FTS sync triggers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Every schema found on disk is accepted as it is; no columns are compared.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig =
        SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No views and no shadow tables; Behavior is the only table whose changes are reported to
    // observers.
    return new InvalidationTracker(this, new HashMap<String, String>(0),
        new HashMap<String, Set<String>>(0), "Behavior");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the vacuum can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Behavior`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, to write the delete into the main file.
      // VACUUM cannot run inside a transaction, which is why it is checked for.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BehaviorDao behaviorDao() {
    // Double-checked: once the DAO exists the lock is skipped, and the second check inside the
    // lock stops two threads from each building one.
    if (_behaviorDao != null) {
      return _behaviorDao;
    }
    synchronized (this) {
      if (_behaviorDao == null) {
        _behaviorDao = new BehaviorDao_Impl(this);
      }
      return _behaviorDao;
    }
  }
}
