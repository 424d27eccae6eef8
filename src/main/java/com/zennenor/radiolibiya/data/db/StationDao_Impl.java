/*
 * Stores StationData rows in the SQLite `stations` table through Room and reads them back as lists
 * or single objects. The constructor builds reusable insert, delete and update adapters and shared
 * UPDATE/DELETE statements, all tied to the one RoomDatabase passed in. Every write method checks
 * the calling context, opens a transaction, runs its statement, marks success and ends the
 * transaction in a finally block, so a thrown error rolls the work back. Read methods acquire a
 * pooled query, walk a cursor, copy each column into a new StationData by column name, then close
 * the cursor and release the query. Dates go through DateConverter as strings, and the favorite
 * flag is stored as the integer 1 or 0.
 */
package com.zennenor.radiolibiya.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements StationDao. All state is final and set once in the constructor, so the same adapters
 * and statements serve every call on this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StationDao_Impl implements StationDao {
  // The database that every adapter, shared statement and transaction below runs against.
  private final RoomDatabase __db;

  // Writes whole rows with INSERT OR REPLACE, so an insert that clashes with an existing key
  // replaces that row instead of failing.
  private final EntityInsertionAdapter<StationData> __insertionAdapterOfStationData;

  // Deletes rows matched only by uuid; the other fields of the passed object are ignored.
  private final EntityDeletionOrUpdateAdapter<StationData> __deletionAdapterOfStationData;

  // Rewrites every column of the row whose uuid matches the passed object.
  private final EntityDeletionOrUpdateAdapter<StationData> __updateAdapterOfStationData;

  // Shared statements are compiled once and handed out by acquire(); each caller must release() it
  // afterwards so the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfRemoveFromFavorites;

  private final SharedSQLiteStatement __preparedStmtOfSetLastPlayTime;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public StationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the 14 placeholders in the same order as the column list in the query, so adding or
    // reordering a column means changing both places together.
    this.__insertionAdapterOfStationData = new EntityInsertionAdapter<StationData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `stations` (`uuid`,`name`,`logo`,`tags`,`country_code`,`country`,`state`,`language`,`url`,`click_count`,`click_trend`,`votes`,`last_play_time`,`is_favorite`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationData value) {
        // Null string fields are bound as SQL NULL through a separate call, because Android's
        // bindString does not take a null value.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logo);
        }
        if (value.tags == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tags);
        }
        if (value.countryCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.countryCode);
        }
        if (value.country == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.country);
        }
        if (value.state == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.state);
        }
        if (value.language == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.language);
        }
        if (value.url == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.url);
        }
        // The primitive counters cannot be null, so they are bound directly; they are widened to
        // long here and read back with getInt.
        stmt.bindLong(10, value.clickCount);
        stmt.bindLong(11, value.clickTrend);
        stmt.bindLong(12, value.votes);
        final String _tmp;
        // The date is stored as the converter's string; when the converter gives null, for example
        // for a station never played, the column gets NULL.
        _tmp = DateConverter.converterDate(value.lastPlayTime);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final int _tmp_1;
        // The boolean becomes 1 or 0; the favorites query matches exactly 1, so only rows written
        // this way count as favorites there.
        _tmp_1 = value.isFavorite ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
      }
    };
    // Room's delete handling reports how many rows matched; a station whose uuid is not in the
    // table deletes nothing and raises no error.
    this.__deletionAdapterOfStationData = new EntityDeletionOrUpdateAdapter<StationData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `stations` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationData value) {
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
      }
    };
    // The statement has 15 placeholders: 1 to 14 for the SET list and 15 for the WHERE key. UPDATE
    // OR ABORT makes a constraint clash throw, which leaves updateStation's transaction unmarked
    // and rolled back.
    this.__updateAdapterOfStationData = new EntityDeletionOrUpdateAdapter<StationData>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `stations` SET `uuid` = ?,`name` = ?,`logo` = ?,`tags` = ?,`country_code` = ?,`country` = ?,`state` = ?,`language` = ?,`url` = ?,`click_count` = ?,`click_trend` = ?,`votes` = ?,`last_play_time` = ?,`is_favorite` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StationData value) {
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.logo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.logo);
        }
        if (value.tags == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.tags);
        }
        if (value.countryCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.countryCode);
        }
        if (value.country == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.country);
        }
        if (value.state == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.state);
        }
        if (value.language == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.language);
        }
        if (value.url == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.url);
        }
        stmt.bindLong(10, value.clickCount);
        stmt.bindLong(11, value.clickTrend);
        stmt.bindLong(12, value.votes);
        final String _tmp;
        _tmp = DateConverter.converterDate(value.lastPlayTime);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp);
        }
        final int _tmp_1;
        _tmp_1 = value.isFavorite ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
        // The WHERE key is the same uuid as placeholder 1, so the uuid column is set to its own
        // value and the row keeps its identity. A null uuid matches no row, because `= NULL` is
        // never true in SQL.
        if (value.uuid == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.uuid);
        }
      }
    };
    // Clears only the favorite flag of one row; the station itself stays in the table.
    this.__preparedStmtOfRemoveFromFavorites = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stations Set is_favorite = 0 WHERE uuid = ?";
        return _query;
      }
    };
    // The placeholder order is date first, then uuid, and setLastPlayTime binds indexes 1 and 2 in
    // that order.
    this.__preparedStmtOfSetLastPlayTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE stations Set last_play_time = ? WHERE uuid = ?";
        return _query;
      }
    };
    // Has no WHERE clause, so it empties the whole table, favorites and play history included.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from stations";
        return _query;
      }
    };
  }

  // Inserts or replaces one station inside its own transaction; if the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls it back.
  @Override
  public void addStation(final StationData sData) {
    // Room's check that this blocking call is not made from inside a suspending transaction, which
    // would otherwise cause trouble with the transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationData.insert(sData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either every row lands or none does. Because of
  // REPLACE, two items with the same uuid leave one row, holding the later item's values. An empty
  // list commits an empty transaction.
  @Override
  public void insertAll(final List<? extends StationData> sData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStationData.insert(sData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row with this station's uuid in a transaction; a missing row is not an error.
  @Override
  public void delete(final StationData sData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStationData.handle(sData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites the stored row for this uuid with every field of the passed object, including
  // isFavorite and lastPlayTime. Callers must fill those fields in first or they overwrite the
  // stored values. If no row has the uuid, nothing changes.
  @Override
  public void updateStation(final StationData sData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStationData.handle(sData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets is_favorite to 0 for one uuid. The statement is bound before the transaction starts and
  // released in the finally block after the transaction ends, so it goes back to the pool even
  // when execution throws.
  @Override
  public void removeFromFavorites(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromFavorites.acquire();
    int _argIndex = 1;
    // A null uuid is bound as NULL, and the update then touches no rows.
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFromFavorites.release(_stmt);
    }
  }

  // Stamps one station's last play time without rewriting its other columns, which is what
  // getHistoryList sorts on.
  @Override
  public void setLastPlayTime(final String uuid, final Date date) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetLastPlayTime.acquire();
    int _argIndex = 1;
    final String _tmp;
    // Converts the date to the stored string form; a null result clears the column to NULL.
    _tmp = DateConverter.converterDate(date);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // The uuid goes into the second placeholder, after the date.
    _argIndex = 2;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetLastPlayTime.release(_stmt);
    }
  }

  // Deletes every station row in one transaction and returns the shared statement to its pool in
  // the finally block.
  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  // Returns every stored station. The query has no ORDER BY, so the order is whatever SQLite
  // yields. An empty table gives an empty list, not null.
  @Override
  public List<StationData> getAll() {
    final String _sql = "SELECT * FROM stations";
    // Takes a pooled query object with zero bound arguments; it must be released once the cursor
    // is no longer needed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database; false asks for no copying of the cursor and null
    // means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // at once instead of mapping wrong data.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfClickTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "click_trend");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      // The list is sized from the cursor's row count so it does not grow while rows are added.
      final List<StationData> _result = new ArrayList<StationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationData _item;
        _item = new StationData();
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.clickTrend = _cursor.getInt(_cursorIndexOfClickTrend);
        _item.votes = _cursor.getInt(_cursorIndexOfVotes);
        final Date _tmpLast_play_time;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastPlayTime);
        // The stored string, or null for a NULL column, is turned back into a Date by the same
        // converter that wrote it.
        _tmpLast_play_time = DateConverter.revertDate(_tmp);
        _item.lastPlayTime = _tmpLast_play_time;
        final boolean _tmpIs_favorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        // Any nonzero value reads as a favorite, although the writers only store 1 or 0.
        _tmpIs_favorite = _tmp_1 != 0;
        _item.isFavorite = _tmpIs_favorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, since releasing returns the query
      // object to a shared pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StationData> getAllFavorites() {
    // Only rows with is_favorite exactly 1 match, ordered by name with SQLite's default binary
    // comparison, so the sort is case-sensitive: "Zeta" comes before "alpha".
    final String _sql = "SELECT * FROM stations WHERE is_favorite = 1 order by name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The same cursor mapping as getAll follows; only the SQL differs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfClickTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "click_trend");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final List<StationData> _result = new ArrayList<StationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationData _item;
        _item = new StationData();
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.clickTrend = _cursor.getInt(_cursorIndexOfClickTrend);
        _item.votes = _cursor.getInt(_cursorIndexOfVotes);
        final Date _tmpLast_play_time;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastPlayTime);
        _tmpLast_play_time = DateConverter.revertDate(_tmp);
        _item.lastPlayTime = _tmpLast_play_time;
        final boolean _tmpIs_favorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIs_favorite = _tmp_1 != 0;
        _item.isFavorite = _tmpIs_favorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StationData> getHistoryList() {
    // Returns at most 50 stations, most recent first. The sort compares the stored date strings as
    // SQLite orders text, so it follows real time only as far as the converter's format sorts that
    // way. NULL sorts lowest in SQLite, so stations never played come last and fill the list only
    // when fewer than 50 have a play time.
    final String _sql = "SELECT * FROM stations order by last_play_time desc limit 50";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Each row is mapped to a StationData as in getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfClickTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "click_trend");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final List<StationData> _result = new ArrayList<StationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationData _item;
        _item = new StationData();
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.clickTrend = _cursor.getInt(_cursorIndexOfClickTrend);
        _item.votes = _cursor.getInt(_cursorIndexOfVotes);
        final Date _tmpLast_play_time;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastPlayTime);
        _tmpLast_play_time = DateConverter.revertDate(_tmp);
        _item.lastPlayTime = _tmpLast_play_time;
        final boolean _tmpIs_favorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIs_favorite = _tmp_1 != 0;
        _item.isFavorite = _tmpIs_favorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<StationData> findAllByName(final String radioName) {
    // The argument is wrapped in wildcards, so it matches anywhere in the name: "fm" finds "Libya
    // FM", since SQLite's LIKE ignores ASCII case by default. A % or _ in the input acts as a
    // wildcard. An empty string matches every non-null name. A null argument makes the whole
    // pattern NULL, which matches nothing.
    final String _sql = "SELECT * FROM stations WHERE name LIKE '%' || ? || '%'";
    // One argument slot is reserved for the bound search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (radioName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, radioName);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is mapped with the same column handling as the other list queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfClickTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "click_trend");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final List<StationData> _result = new ArrayList<StationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StationData _item;
        _item = new StationData();
        _item.uuid = _cursor.getString(_cursorIndexOfUuid);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.tags = _cursor.getString(_cursorIndexOfTags);
        _item.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _item.country = _cursor.getString(_cursorIndexOfCountry);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.language = _cursor.getString(_cursorIndexOfLanguage);
        _item.url = _cursor.getString(_cursorIndexOfUrl);
        _item.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _item.clickTrend = _cursor.getInt(_cursorIndexOfClickTrend);
        _item.votes = _cursor.getInt(_cursorIndexOfVotes);
        final Date _tmpLast_play_time;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastPlayTime);
        _tmpLast_play_time = DateConverter.revertDate(_tmp);
        _item.lastPlayTime = _tmpLast_play_time;
        final boolean _tmpIs_favorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIs_favorite = _tmp_1 != 0;
        _item.isFavorite = _tmpIs_favorite;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one station by uuid and returns null when none matches.
  @Override
  public StationData findByUuid(final String uuid) {
    // LIMIT 1 together with moveToFirst below means only the first matching row is ever read.
    final String _sql = "SELECT * FROM stations WHERE uuid =? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null uuid is bound as NULL; `uuid = NULL` is never true, so the method then returns null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "click_count");
      final int _cursorIndexOfClickTrend = CursorUtil.getColumnIndexOrThrow(_cursor, "click_trend");
      final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorite");
      final StationData _result;
      // moveToFirst returns false when no row came back, which selects the null result below.
      if(_cursor.moveToFirst()) {
        _result = new StationData();
        _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.logo = _cursor.getString(_cursorIndexOfLogo);
        _result.tags = _cursor.getString(_cursorIndexOfTags);
        _result.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
        _result.country = _cursor.getString(_cursorIndexOfCountry);
        _result.state = _cursor.getString(_cursorIndexOfState);
        _result.language = _cursor.getString(_cursorIndexOfLanguage);
        _result.url = _cursor.getString(_cursorIndexOfUrl);
        _result.clickCount = _cursor.getInt(_cursorIndexOfClickCount);
        _result.clickTrend = _cursor.getInt(_cursorIndexOfClickTrend);
        _result.votes = _cursor.getInt(_cursorIndexOfVotes);
        final Date _tmpLast_play_time;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLastPlayTime);
        _tmpLast_play_time = DateConverter.revertDate(_tmp);
        _result.lastPlayTime = _tmpLast_play_time;
        final boolean _tmpIs_favorite;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorite);
        _tmpIs_favorite = _tmp_1 != 0;
        _result.isFavorite = _tmpIs_favorite;
      } else {
        // No matching row gives null rather than an exception, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // This single-item form forwards this DAO and the item to the interface's default insertAll
  // implementation rather than binding a statement itself.
  @Override
  public void insertAll(final StationData sData) {
    StationDao.DefaultImpls.insertAll(this, sData);
  }
}
