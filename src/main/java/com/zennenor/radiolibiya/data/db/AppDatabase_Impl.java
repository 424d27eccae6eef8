/*
 * Supplies Room with the open helper, invalidation tracker and DAO that AppDatabase needs. Room
 * calls createOpenHelper when the database is built; the RoomOpenHelper delegate inside it creates
 * the one table on first open and, on every open, keeps the connection and starts the invalidation
 * tracker. That tracker watches the same `stations` table named in createInvalidationTracker.
 * stationDao builds one StationDao_Impl for this database, on its first call.
 */
package com.zennenor.radiolibiya.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's implementation of AppDatabase, in the form its annotation processor generates: it creates
 * the `stations` table with the columns StationDao_Impl reads and writes. RoomOpenHelper keeps the
 * identity hash in its own table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  private volatile StationDao _stationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // uuid is the primary key, so a second row with the same uuid conflicts. The three counts
        // and is_favorite are NOT NULL integers, so the entity must give them values.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stations` (`uuid` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `tags` TEXT, `country_code` TEXT, `country` TEXT, `state` TEXT, `language` TEXT, `url` TEXT, `click_count` INTEGER NOT NULL, `click_trend` INTEGER NOT NULL, `votes` INTEGER NOT NULL, `last_play_time` TEXT, `is_favorite` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `stations`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the opened connection for RoomDatabase and starts tracking `stations`, so queries
        // observing that table are told when its rows change.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a3c1f5e2b7d94e0c8f6a1b2c3d4e5f60");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "stations");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // If the delete throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the transaction back, so no rows are lost.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `stations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public StationDao stationDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock. The second null
    // check inside the lock stops two threads that both saw null from building two DAOs.
    if (_stationDao != null) {
      return _stationDao;
    } else {
      synchronized(this) {
        if(_stationDao == null) {
          _stationDao = new StationDao_Impl(this);
        }
        return _stationDao;
      }
    }
  }
}
