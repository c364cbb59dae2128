/*
 * Stores and reads Behavior records in one SQLite table through Room, as the implementation of
 * BehaviorDao. The constructor builds one holder per write: adapters that insert, delete or update
 * a whole Behavior, and shared statements for bulk deletes and resets and for per-id changes to
 * the upload and pageEnd columns. Each write runs in its own transaction on the RoomDatabase
 * passed in, while the four query methods map cursor rows into Behavior objects the same way. The
 * upload and pageEnd flags link the methods: getUploadList returns rows with upload=0 and
 * pageEnd=1, stop and resetUpload move a row toward that state, startUpload moves it out, and
 * resetAll puts every row into it.
 */
package com.prinolor.android.lib.behavior.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinolor.android.lib.behavior.bean.Behavior;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suppression covers unchecked generic use and deprecated API calls anywhere in the class; it
 * does not change behavior.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BehaviorDao_Impl implements BehaviorDao {
  // Every adapter and shared statement below is built on this same database, and every transaction
  // in the class is begun and ended on it, so all statements here share one connection's
  // transaction state.
  private final RoomDatabase __db;

  // Used only by insertBehavior; its bind order must match the column list in its INSERT text.
  private final EntityInsertionAdapter<Behavior> __insertionAdapterOfBehavior;

  // Used only by deleteBehavior; it matches rows by id alone.
  private final EntityDeletionOrUpdateAdapter<Behavior> __deletionAdapterOfBehavior;

  // Used only by updateBehavior; it rewrites all thirteen columns of the row whose id matches.
  private final EntityDeletionOrUpdateAdapter<Behavior> __updateAdapterOfBehavior;

  // Each SharedSQLiteStatement holds one fixed SQL text; the methods that use them must pair
  // acquire with release, as they do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfResetAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteId;

  private final SharedSQLiteStatement __preparedStmtOfStartUpload;

  private final SharedSQLiteStatement __preparedStmtOfResetUpload;

  private final SharedSQLiteStatement __preparedStmtOfStop;

  // The constructor only creates the statement holders; each supplies its SQL text through
  // createQuery, and no query is run here.
  public BehaviorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBehavior = new EntityInsertionAdapter<Behavior>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement
        // and throw instead of replacing the row. nullif(?, 0) turns a bound id of 0 into NULL, so
        // a new Behavior with id 0 gets an id chosen by SQLite when id is the integer primary key,
        // while a Behavior with id 42 is inserted as 42.
        return "INSERT OR ABORT INTO `Behavior` (`behaviorCode`,`parame`,`id`,`behaviorId`,`behaviorApp`,`startTime`,`stayTime`,`createTime`,`upload`,`pageEnd`,`roleType`,`operatorId`,`verionApp`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Behavior value) {
        // Parameters 1 to 13 follow the column order in the INSERT text. Each String field is
        // bound as NULL when it is null, so a null is stored as SQL NULL rather than as text.
        if (value.getBehaviorCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBehaviorCode());
        }
        if (value.getParame() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParame());
        }
        // The id always goes in at index 3, the slot wrapped by nullif, so 0 is the only value
        // that lets the database pick the id.
        stmt.bindLong(3, value.getId());
        if (value.getBehaviorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBehaviorId());
        }
        if (value.getBehaviorApp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBehaviorApp());
        }
        // The three time values and the upload and pageEnd flags are primitive and are bound as
        // integers with no null case.
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getStayTime());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getUpload());
        stmt.bindLong(10, value.getPageEnd());
        if (value.getRoleType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoleType());
        }
        if (value.getOperatorId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOperatorId());
        }
        if (value.getVerionApp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVerionApp());
        }
      }
    };
    this.__deletionAdapterOfBehavior = new EntityDeletionOrUpdateAdapter<Behavior>(__db) {
      @Override
      public String createQuery() {
        // Only the id is compared; other fields of the passed Behavior do not affect which row is
        // deleted.
        return "DELETE FROM `Behavior` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Behavior value) {
        // With no row holding this id, the delete affects nothing and deleteBehavior returns 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfBehavior = new EntityDeletionOrUpdateAdapter<Behavior>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is assigned, and the WHERE clause takes the fourteenth
        // parameter. Because index 3 and index 14 both receive getId, the row keeps its id and
        // only its other columns change. OR ABORT throws on a constraint conflict.
        return "UPDATE OR ABORT `Behavior` SET `behaviorCode` = ?,`parame` = ?,`id` = ?,`behaviorId` = ?,`behaviorApp` = ?,`startTime` = ?,`stayTime` = ?,`createTime` = ?,`upload` = ?,`pageEnd` = ?,`roleType` = ?,`operatorId` = ?,`verionApp` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Behavior value) {
        // Indexes 1 to 13 use the same order and null handling as the insert adapter, so both
        // adapters write a Behavior into the same columns.
        if (value.getBehaviorCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBehaviorCode());
        }
        if (value.getParame() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParame());
        }
        stmt.bindLong(3, value.getId());
        if (value.getBehaviorId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBehaviorId());
        }
        if (value.getBehaviorApp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBehaviorApp());
        }
        stmt.bindLong(6, value.getStartTime());
        stmt.bindLong(7, value.getStayTime());
        stmt.bindLong(8, value.getCreateTime());
        stmt.bindLong(9, value.getUpload());
        stmt.bindLong(10, value.getPageEnd());
        if (value.getRoleType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRoleType());
        }
        if (value.getOperatorId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOperatorId());
        }
        if (value.getVerionApp() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getVerionApp());
        }
        // This binding selects the row to update; an id with no stored row makes the update touch
        // 0 rows.
        stmt.bindLong(14, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // deleteAll removes every row with no condition.
        final String _query = "DELETE FROM behavior";
        return _query;
      }
    };
    this.__preparedStmtOfResetAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets upload=0 and pageEnd=1 on every row, so right after resetAll, getUploadList returns
        // the whole table.
        final String _query = "update behavior set upload=0,pageEnd=1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes by id without needing a Behavior object; an unknown id deletes nothing.
        final String _query = "DELETE FROM behavior where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfStartUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting upload=1 stops getUploadList from returning this row until resetUpload or
        // resetAll sets upload back to 0.
        final String _query = "update behavior set upload=1 where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUpload = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Putting upload back to 0 makes the row eligible for getUploadList again, provided its
        // pageEnd is 1.
        final String _query = "update behavior set upload=0 where id=?";
        return _query;
      }
    };
    this.__preparedStmtOfStop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Setting pageEnd=1 is the other half of the getUploadList condition, so a row with
        // upload=0 becomes listed after stop.
        final String _query = "update behavior set pageEnd=1 where id=?";
        return _query;
      }
    };
  }

  @Override
  public long insertBehavior(final Behavior behavior) {
    // Room's check that this blocking call is not made inside a suspending transaction; it runs
    // before any transaction is opened.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite reports for the new row, which is the
      // generated id when 0 was passed.
      long _result = __insertionAdapterOfBehavior.insertAndReturnId(behavior);
      // The transaction is marked successful only after the insert returns; if the insert throws,
      // endTransaction in finally rolls it back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBehavior(final Behavior behavior) {
    // Same shape as insertBehavior: check, begin, run the adapter, mark success, and end in
    // finally.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the DELETE affected, 0 or 1 for a single id, and that
      // count is what the caller receives.
      _total +=__deletionAdapterOfBehavior.handle(behavior);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateBehavior(final Behavior behavior) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows the UPDATE changed, so 0 means no row had this
      // Behavior's id.
      _total +=__updateAdapterOfBehavior.handle(behavior);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends, in
    // the finally block, so it goes back to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not returned to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void resetAll() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, transaction and release order as deleteAll, applied to the reset statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAll.acquire();
    __db.beginTransaction();
    try {
      // Every row is updated; the number of rows changed is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAll.release(_stmt);
    }
  }

  @Override
  public void deleteId(final long id) {
    __db.assertNotSuspendingTransaction();
    // The id is bound to the acquired statement before the transaction starts; the statement holds
    // this binding until it is released.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, so a caller cannot tell whether the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteId.release(_stmt);
    }
  }

  @Override
  public void startUpload(final long id) {
    __db.assertNotSuspendingTransaction();
    // Same pattern as deleteId: acquire, bind the id to parameter 1, run in a transaction, release
    // in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfStartUpload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // Once this commits, the row has upload=1 and drops out of getUploadList results.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStartUpload.release(_stmt);
    }
  }

  @Override
  public void resetUpload(final long id) {
    __db.assertNotSuspendingTransaction();
    // Same pattern as startUpload, using the statement that sets upload back to 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpload.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // After this commits, the row is listed by getUploadList again if its pageEnd is 1.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUpload.release(_stmt);
    }
  }

  @Override
  public void stop(final long id) {
    __db.assertNotSuspendingTransaction();
    // Same pattern as the other per-id updates, using the statement that sets pageEnd.
    final SupportSQLiteStatement _stmt = __preparedStmtOfStop.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // After this commits, a row that still has upload=0 meets both getUploadList conditions.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfStop.release(_stmt);
    }
  }

  @Override
  public List<Behavior> getUploadList() {
    // Only rows with upload=0 and pageEnd=1 are selected; with no ORDER BY, the list order is
    // whatever SQLite returns.
    final String _sql = "SELECT * FROM behavior where upload=0 and pageEnd=1";
    // The query takes no bind arguments, so it is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The read runs outside any explicit transaction and receives no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // before any row is read.
      final int _cursorIndexOfBehaviorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorCode");
      final int _cursorIndexOfParame = CursorUtil.getColumnIndexOrThrow(_cursor, "parame");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBehaviorId = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorId");
      final int _cursorIndexOfBehaviorApp = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorApp");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stayTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfPageEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageEnd");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
      final int _cursorIndexOfVerionApp = CursorUtil.getColumnIndexOrThrow(_cursor, "verionApp");
      // The list is sized to the row count; when no row matches, the loop does not run and an
      // empty list is returned, never null.
      final List<Behavior> _result = new ArrayList<Behavior>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Behavior _item;
        final String _tmpBehaviorCode;
        if (_cursor.isNull(_cursorIndexOfBehaviorCode)) {
          _tmpBehaviorCode = null;
        } else {
          _tmpBehaviorCode = _cursor.getString(_cursorIndexOfBehaviorCode);
        }
        final String _tmpParame;
        if (_cursor.isNull(_cursorIndexOfParame)) {
          _tmpParame = null;
        } else {
          _tmpParame = _cursor.getString(_cursorIndexOfParame);
        }
        // Only behaviorCode and parame are passed to the Behavior constructor; each remaining
        // field is set through its setter afterwards.
        _item = new Behavior(_tmpBehaviorCode,_tmpParame);
        final long _tmpId;
        // id and the time columns are read with getLong and have no null check, unlike the String
        // columns.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBehaviorId;
        if (_cursor.isNull(_cursorIndexOfBehaviorId)) {
          _tmpBehaviorId = null;
        } else {
          _tmpBehaviorId = _cursor.getString(_cursorIndexOfBehaviorId);
        }
        _item.setBehaviorId(_tmpBehaviorId);
        final String _tmpBehaviorApp;
        if (_cursor.isNull(_cursorIndexOfBehaviorApp)) {
          _tmpBehaviorApp = null;
        } else {
          _tmpBehaviorApp = _cursor.getString(_cursorIndexOfBehaviorApp);
        }
        _item.setBehaviorApp(_tmpBehaviorApp);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpStayTime;
        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
        _item.setStayTime(_tmpStayTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpUpload;
        // upload and pageEnd are read with getInt, matching the int fields they fill.
        _tmpUpload = _cursor.getInt(_cursorIndexOfUpload);
        _item.setUpload(_tmpUpload);
        final int _tmpPageEnd;
        _tmpPageEnd = _cursor.getInt(_cursorIndexOfPageEnd);
        _item.setPageEnd(_tmpPageEnd);
        final String _tmpRoleType;
        if (_cursor.isNull(_cursorIndexOfRoleType)) {
          _tmpRoleType = null;
        } else {
          _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
        }
        _item.setRoleType(_tmpRoleType);
        final String _tmpOperatorId;
        if (_cursor.isNull(_cursorIndexOfOperatorId)) {
          _tmpOperatorId = null;
        } else {
          _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
        }
        _item.setOperatorId(_tmpOperatorId);
        final String _tmpVerionApp;
        if (_cursor.isNull(_cursorIndexOfVerionApp)) {
          _tmpVerionApp = null;
        } else {
          _tmpVerionApp = _cursor.getString(_cursorIndexOfVerionApp);
        }
        _item.setVerionApp(_tmpVerionApp);
        // Each row gives one new Behavior, so later changes to these objects are not written back
        // unless passed to updateBehavior.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and releases the query object even when a column
      // lookup or row mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Behavior> getBehavior() {
    // Returns every row without a filter or ORDER BY, so order is not specified and an empty table
    // gives an empty list.
    final String _sql = "SELECT * FROM behavior";
    // No bind arguments, so the query object is acquired with a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBehaviorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorCode");
      final int _cursorIndexOfParame = CursorUtil.getColumnIndexOrThrow(_cursor, "parame");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBehaviorId = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorId");
      final int _cursorIndexOfBehaviorApp = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorApp");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stayTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfPageEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageEnd");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
      final int _cursorIndexOfVerionApp = CursorUtil.getColumnIndexOrThrow(_cursor, "verionApp");
      // Row mapping below matches getUploadList field for field.
      final List<Behavior> _result = new ArrayList<Behavior>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Behavior _item;
        final String _tmpBehaviorCode;
        if (_cursor.isNull(_cursorIndexOfBehaviorCode)) {
          _tmpBehaviorCode = null;
        } else {
          _tmpBehaviorCode = _cursor.getString(_cursorIndexOfBehaviorCode);
        }
        final String _tmpParame;
        if (_cursor.isNull(_cursorIndexOfParame)) {
          _tmpParame = null;
        } else {
          _tmpParame = _cursor.getString(_cursorIndexOfParame);
        }
        _item = new Behavior(_tmpBehaviorCode,_tmpParame);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpBehaviorId;
        if (_cursor.isNull(_cursorIndexOfBehaviorId)) {
          _tmpBehaviorId = null;
        } else {
          _tmpBehaviorId = _cursor.getString(_cursorIndexOfBehaviorId);
        }
        _item.setBehaviorId(_tmpBehaviorId);
        final String _tmpBehaviorApp;
        if (_cursor.isNull(_cursorIndexOfBehaviorApp)) {
          _tmpBehaviorApp = null;
        } else {
          _tmpBehaviorApp = _cursor.getString(_cursorIndexOfBehaviorApp);
        }
        _item.setBehaviorApp(_tmpBehaviorApp);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _item.setStartTime(_tmpStartTime);
        final long _tmpStayTime;
        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
        _item.setStayTime(_tmpStayTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _item.setCreateTime(_tmpCreateTime);
        final int _tmpUpload;
        _tmpUpload = _cursor.getInt(_cursorIndexOfUpload);
        _item.setUpload(_tmpUpload);
        final int _tmpPageEnd;
        _tmpPageEnd = _cursor.getInt(_cursorIndexOfPageEnd);
        _item.setPageEnd(_tmpPageEnd);
        final String _tmpRoleType;
        if (_cursor.isNull(_cursorIndexOfRoleType)) {
          _tmpRoleType = null;
        } else {
          _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
        }
        _item.setRoleType(_tmpRoleType);
        final String _tmpOperatorId;
        if (_cursor.isNull(_cursorIndexOfOperatorId)) {
          _tmpOperatorId = null;
        } else {
          _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
        }
        _item.setOperatorId(_tmpOperatorId);
        final String _tmpVerionApp;
        if (_cursor.isNull(_cursorIndexOfVerionApp)) {
          _tmpVerionApp = null;
        } else {
          _tmpVerionApp = _cursor.getString(_cursorIndexOfVerionApp);
        }
        _item.setVerionApp(_tmpVerionApp);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, as in getUploadList.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Behavior getBehaviorById(final String behaviorId) {
    // Matches on the behaviorId text column, not on the numeric id used by getById.
    final String _sql = "SELECT * FROM behavior where behaviorId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null behaviorId binds SQL NULL, and behaviorId=NULL is never true in SQL, so a null
    // argument always makes this method return null.
    if (behaviorId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, behaviorId);
    }
    __db.assertNotSuspendingTransaction();
    // The read runs outside a transaction, like the other query methods.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBehaviorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorCode");
      final int _cursorIndexOfParame = CursorUtil.getColumnIndexOrThrow(_cursor, "parame");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBehaviorId = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorId");
      final int _cursorIndexOfBehaviorApp = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorApp");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stayTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfPageEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageEnd");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
      final int _cursorIndexOfVerionApp = CursorUtil.getColumnIndexOrThrow(_cursor, "verionApp");
      final Behavior _result;
      // Only the first row is mapped; if several rows share a behaviorId, the one returned depends
      // on SQLite since there is no ORDER BY, and no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpBehaviorCode;
        if (_cursor.isNull(_cursorIndexOfBehaviorCode)) {
          _tmpBehaviorCode = null;
        } else {
          _tmpBehaviorCode = _cursor.getString(_cursorIndexOfBehaviorCode);
        }
        final String _tmpParame;
        if (_cursor.isNull(_cursorIndexOfParame)) {
          _tmpParame = null;
        } else {
          _tmpParame = _cursor.getString(_cursorIndexOfParame);
        }
        // The row is mapped into _result field by field in the same way as in the list queries.
        _result = new Behavior(_tmpBehaviorCode,_tmpParame);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBehaviorId;
        if (_cursor.isNull(_cursorIndexOfBehaviorId)) {
          _tmpBehaviorId = null;
        } else {
          _tmpBehaviorId = _cursor.getString(_cursorIndexOfBehaviorId);
        }
        _result.setBehaviorId(_tmpBehaviorId);
        final String _tmpBehaviorApp;
        if (_cursor.isNull(_cursorIndexOfBehaviorApp)) {
          _tmpBehaviorApp = null;
        } else {
          _tmpBehaviorApp = _cursor.getString(_cursorIndexOfBehaviorApp);
        }
        _result.setBehaviorApp(_tmpBehaviorApp);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpStayTime;
        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
        _result.setStayTime(_tmpStayTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpUpload;
        _tmpUpload = _cursor.getInt(_cursorIndexOfUpload);
        _result.setUpload(_tmpUpload);
        final int _tmpPageEnd;
        _tmpPageEnd = _cursor.getInt(_cursorIndexOfPageEnd);
        _result.setPageEnd(_tmpPageEnd);
        final String _tmpRoleType;
        if (_cursor.isNull(_cursorIndexOfRoleType)) {
          _tmpRoleType = null;
        } else {
          _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
        }
        _result.setRoleType(_tmpRoleType);
        final String _tmpOperatorId;
        if (_cursor.isNull(_cursorIndexOfOperatorId)) {
          _tmpOperatorId = null;
        } else {
          _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
        }
        _result.setOperatorId(_tmpOperatorId);
        final String _tmpVerionApp;
        if (_cursor.isNull(_cursorIndexOfVerionApp)) {
          _tmpVerionApp = null;
        } else {
          _tmpVerionApp = _cursor.getString(_cursorIndexOfVerionApp);
        }
        _result.setVerionApp(_tmpVerionApp);
      } else {
        // Callers must handle null when no row has the given behaviorId.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Behavior getById(final long id) {
    // Looks up a single row by its numeric id, the same key the per-id statements and adapters
    // use.
    final String _sql = "SELECT * FROM behavior where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long is always bound; no null case exists here.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBehaviorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorCode");
      final int _cursorIndexOfParame = CursorUtil.getColumnIndexOrThrow(_cursor, "parame");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBehaviorId = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorId");
      final int _cursorIndexOfBehaviorApp = CursorUtil.getColumnIndexOrThrow(_cursor, "behaviorApp");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfStayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "stayTime");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfUpload = CursorUtil.getColumnIndexOrThrow(_cursor, "upload");
      final int _cursorIndexOfPageEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "pageEnd");
      final int _cursorIndexOfRoleType = CursorUtil.getColumnIndexOrThrow(_cursor, "roleType");
      final int _cursorIndexOfOperatorId = CursorUtil.getColumnIndexOrThrow(_cursor, "operatorId");
      final int _cursorIndexOfVerionApp = CursorUtil.getColumnIndexOrThrow(_cursor, "verionApp");
      final Behavior _result;
      // A matching row is mapped into a Behavior; with no match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpBehaviorCode;
        if (_cursor.isNull(_cursorIndexOfBehaviorCode)) {
          _tmpBehaviorCode = null;
        } else {
          _tmpBehaviorCode = _cursor.getString(_cursorIndexOfBehaviorCode);
        }
        final String _tmpParame;
        if (_cursor.isNull(_cursorIndexOfParame)) {
          _tmpParame = null;
        } else {
          _tmpParame = _cursor.getString(_cursorIndexOfParame);
        }
        _result = new Behavior(_tmpBehaviorCode,_tmpParame);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpBehaviorId;
        if (_cursor.isNull(_cursorIndexOfBehaviorId)) {
          _tmpBehaviorId = null;
        } else {
          _tmpBehaviorId = _cursor.getString(_cursorIndexOfBehaviorId);
        }
        _result.setBehaviorId(_tmpBehaviorId);
        final String _tmpBehaviorApp;
        if (_cursor.isNull(_cursorIndexOfBehaviorApp)) {
          _tmpBehaviorApp = null;
        } else {
          _tmpBehaviorApp = _cursor.getString(_cursorIndexOfBehaviorApp);
        }
        _result.setBehaviorApp(_tmpBehaviorApp);
        final long _tmpStartTime;
        _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
        _result.setStartTime(_tmpStartTime);
        final long _tmpStayTime;
        _tmpStayTime = _cursor.getLong(_cursorIndexOfStayTime);
        _result.setStayTime(_tmpStayTime);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result.setCreateTime(_tmpCreateTime);
        final int _tmpUpload;
        _tmpUpload = _cursor.getInt(_cursorIndexOfUpload);
        _result.setUpload(_tmpUpload);
        final int _tmpPageEnd;
        _tmpPageEnd = _cursor.getInt(_cursorIndexOfPageEnd);
        _result.setPageEnd(_tmpPageEnd);
        final String _tmpRoleType;
        if (_cursor.isNull(_cursorIndexOfRoleType)) {
          _tmpRoleType = null;
        } else {
          _tmpRoleType = _cursor.getString(_cursorIndexOfRoleType);
        }
        _result.setRoleType(_tmpRoleType);
        final String _tmpOperatorId;
        if (_cursor.isNull(_cursorIndexOfOperatorId)) {
          _tmpOperatorId = null;
        } else {
          _tmpOperatorId = _cursor.getString(_cursorIndexOfOperatorId);
        }
        _result.setOperatorId(_tmpOperatorId);
        final String _tmpVerionApp;
        if (_cursor.isNull(_cursorIndexOfVerionApp)) {
          _tmpVerionApp = null;
        } else {
          _tmpVerionApp = _cursor.getString(_cursorIndexOfVerionApp);
        }
        _result.setVerionApp(_tmpVerionApp);
      } else {
        // An id with no stored row, including 0 before an insert assigns one, gives null here.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column maps to a String, long or int, so no type converters
  // are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
