/*
 * Maps ScheduleProject objects to and from rows of the ScheduleProject table, and runs each
 * operation through Room's coroutine bridge. The constructor builds one insert adapter, one delete
 * adapter, one update adapter and one shared clear statement, all tied to the same database. The
 * four write methods reuse these inside a begin, mark-successful, end transaction sequence, so a
 * thrown bind or execute rolls the write back. The read path takes a pooled query, walks the
 * cursor into a list in ordinal order, and releases the cursor and the query when done. The column
 * order in the SQL text, the bind positions and the constructor arguments in list() must all stay
 * in step.
 */
package cn.eldalio.workplan.module.schedule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.eldalio.workplan.module.schedule.model.ScheduleProject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the ScheduleProject table. Every operation returns through a Kotlin Continuation.
 * Writes run inside a transaction and reads do not.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleProjectDao_Impl implements ScheduleProjectDao {
  // The database that every adapter and statement below is bound to; each method both schedules
  // its work on it and opens its transactions on it.
  private final RoomDatabase __db;

  // Reused for every insert call: its SQL text comes from createQuery and its placeholders are
  // refilled by bind on each use.
  private final EntityInsertionAdapter<ScheduleProject> __insertionAdapterOfScheduleProject;

  // Keyed on uuid only, so a ScheduleProject with just its uuid set deletes the same row as a
  // fully filled one.
  private final EntityDeletionOrUpdateAdapter<ScheduleProject> __deletionAdapterOfScheduleProject;

  // Rewrites all thirteen columns from the entity: positions 1 to 13 carry the new values and
  // position 14 selects the row.
  private final EntityDeletionOrUpdateAdapter<ScheduleProject> __updateAdapterOfScheduleProject;

  // Hands out one compiled DELETE statement at a time, so clearAll must acquire it before use and
  // release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // All adapters and shared statements are bound to this one database and reused across calls.
  public ScheduleProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleProject = new EntityInsertionAdapter<ScheduleProject>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: inserting an existing uuid deletes the old row and writes this one.
        // The column list fixes the placeholder positions that bind() must follow.
        return "INSERT OR REPLACE INTO `ScheduleProject` (`uuid`,`name`,`remark`,`userId`,`ordinal`,`state`,`alarm`,`gmtCreate`,`extField1`,`extField2`,`extField3`,`cc`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 13 follow the column order in the INSERT text above.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleProject value) {
        // A null String binds as SQL NULL rather than an empty string; the same null check repeats
        // for every String column.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemark());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        // ordinal, state and cc are bound as integers with no null branch, so their getters must
        // always yield a number.
        stmt.bindLong(5, value.getOrdinal());
        stmt.bindLong(6, value.getState());
        final int _tmp;
        // alarm is stored as 1 for true and 0 for false, which list() reads back with a nonzero
        // test.
        _tmp = value.getAlarm() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getGmtCreate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGmtCreate());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtField3());
        }
        stmt.bindLong(12, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCid());
        }
      }
    };
    this.__deletionAdapterOfScheduleProject = new EntityDeletionOrUpdateAdapter<ScheduleProject>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uuid alone; the entity's other fields are ignored.
        return "DELETE FROM `ScheduleProject` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleProject value) {
        // A null uuid binds NULL, and uuid = NULL is never true in SQL, so such an entity deletes
        // nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // UPDATE OR REPLACE means that a constraint conflict raised by the new values deletes the
    // conflicting row instead of failing the update.
    this.__updateAdapterOfScheduleProject = new EntityDeletionOrUpdateAdapter<ScheduleProject>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 14 is the WHERE key, so this SQL needs 14 bindings, not 13.
        return "UPDATE OR REPLACE `ScheduleProject` SET `uuid` = ?,`name` = ?,`remark` = ?,`userId` = ?,`ordinal` = ?,`state` = ?,`alarm` = ?,`gmtCreate` = ?,`extField1` = ?,`extField2` = ?,`extField3` = ?,`cc` = ?,`cid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleProject value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRemark());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserId());
        }
        stmt.bindLong(5, value.getOrdinal());
        stmt.bindLong(6, value.getState());
        final int _tmp;
        _tmp = value.getAlarm() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getGmtCreate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGmtCreate());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getExtField3());
        }
        stmt.bindLong(12, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCid());
        }
        // The uuid is bound again for the WHERE key, so an update never changes a row's uuid.
        if (value.getUuid() == null) {
          // With a null uuid the WHERE clause compares against NULL and matches no row, so the
          // update changes nothing.
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUuid());
        }
      }
    };
    // acquire and release on this object let repeated clearAll calls share one compiled statement
    // instead of preparing a new one each time.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition.
        final String _query = "DELETE FROM ScheduleProject";
        return _query;
      }
    };
  }

  // Upsert in one transaction: an existing uuid is overwritten.
  @Override
  public Object insert(final ScheduleProject item, final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable on its transaction dispatcher; the continuation
    // resumes the caller with Unit when the callable returns, or with its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally rolls the write back.
          __insertionAdapterOfScheduleProject.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the row whose uuid equals item's uuid. Having no matching row is not an error.
  @Override
  public Object delete(final ScheduleProject item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of affected rows, which is dropped here, so callers cannot
          // tell whether any row matched.
          __deletionAdapterOfScheduleProject.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites every column of the row keyed by item's uuid; no matching row means no change.
  @Override
  public Object update(final ScheduleProject item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The same transaction pattern as insert; an update that matches zero rows still commits
          // without error.
          __updateAdapterOfScheduleProject.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the table in a single transaction.
  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released only after
        // endTransaction, so it goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          // For example, a table with 5 rows goes to 0 rows; on an empty table the statement still
          // runs and changes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // All projects sorted by ordinal ascending, the order the project manager writes.
  @Override
  public Object list(final Continuation<? super List<ScheduleProject>> continuation) {
    final String _sql = "SELECT * FROM ScheduleProject ORDER BY ordinal";
    // The 0 means the SQL has no arguments to bind; the query object comes from Room's pool and is
    // released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around this read; the callable returns the mapped list
    // to the caller through the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleProject>>() {
      @Override
      public List<ScheduleProject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved by name once per query, before the loop; a missing column
          // throws instead of reading the wrong field.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // Sized from the cursor's row count so the list need not grow; an empty table yields an
          // empty list, never null.
          final List<ScheduleProject> _result = new ArrayList<ScheduleProject>(_cursor.getCount());
          // The cursor starts before the first row, so each pass of the loop reads exactly one row
          // in ordinal order.
          while (_cursor.moveToNext()) {
            final ScheduleProject _item;
            final String _tmpUuid;
            // isNull is checked first so that a NULL column becomes a null String; every nullable
            // column below follows the same pattern.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpOrdinal;
            // Integer columns are read directly with getInt and no null check, matching how bind
            // writes them.
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final boolean _tmpAlarm;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAlarm);
            // Any nonzero stored value reads as true: a stored 1 or 2 gives true, and 0 gives
            // false.
            _tmpAlarm = _tmp != 0;
            final String _tmpGmtCreate;
            if (_cursor.isNull(_cursorIndexOfGmtCreate)) {
              _tmpGmtCreate = null;
            } else {
              _tmpGmtCreate = _cursor.getString(_cursorIndexOfGmtCreate);
            }
            final String _tmpExtField1;
            if (_cursor.isNull(_cursorIndexOfExtField1)) {
              _tmpExtField1 = null;
            } else {
              _tmpExtField1 = _cursor.getString(_cursorIndexOfExtField1);
            }
            final String _tmpExtField2;
            if (_cursor.isNull(_cursorIndexOfExtField2)) {
              _tmpExtField2 = null;
            } else {
              _tmpExtField2 = _cursor.getString(_cursorIndexOfExtField2);
            }
            final String _tmpExtField3;
            if (_cursor.isNull(_cursorIndexOfExtField3)) {
              _tmpExtField3 = null;
            } else {
              _tmpExtField3 = _cursor.getString(_cursorIndexOfExtField3);
            }
            final int _tmpCc;
            _tmpCc = _cursor.getInt(_cursorIndexOfCc);
            final String _tmpCid;
            if (_cursor.isNull(_cursorIndexOfCid)) {
              _tmpCid = null;
            } else {
              _tmpCid = _cursor.getString(_cursorIndexOfCid);
            }
            // Arguments follow the ScheduleProject constructor order exactly.
            _item = new ScheduleProject(_tmpUuid,_tmpName,_tmpRemark,_tmpUserId,_tmpOrdinal,_tmpState,_tmpAlarm,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping a row throws, so
          // neither is left open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Every column maps straight to a String, int or boolean, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
