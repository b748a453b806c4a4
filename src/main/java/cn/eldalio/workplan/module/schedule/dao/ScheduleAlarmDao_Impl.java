/*
 * Stores, changes and reads ScheduleAlarm rows in a Room database for the ScheduleAlarmDao
 * interface. Each operation takes a Continuation and hands its work to CoroutinesRoom.execute. The
 * constructor builds the write machinery once. Insert, update and delete bind an entity's fields
 * to positional SQL parameters through adapters. clearAll and deleteByProject reuse shared DELETE
 * statements that are acquired before each use and released after it. Every write runs inside a
 * transaction that commits only when setTransactionSuccessful is reached. The two reads run a
 * SELECT, map each cursor row column by column back into a ScheduleAlarm, and close the cursor and
 * release the query in a finally block.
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

import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements the DAO against a single RoomDatabase. The adapters and shared statements are held as
 * fields so the same SQL objects are reused across calls instead of being rebuilt each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleAlarmDao_Impl implements ScheduleAlarmDao {
  // The database every operation runs against; it also supplies the beginTransaction,
  // setTransactionSuccessful and endTransaction calls used by each write.
  private final RoomDatabase __db;

  // Writes one entity with INSERT OR REPLACE, so a row that conflicts with an existing one on a
  // unique or primary key replaces it instead of failing.
  private final EntityInsertionAdapter<ScheduleAlarm> __insertionAdapterOfScheduleAlarm;

  // Removes a row matched only by uuid; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<ScheduleAlarm> __deletionAdapterOfScheduleAlarm;

  // Rewrites all seventeen columns of the row matched by the entity's uuid, with OR REPLACE as the
  // conflict clause.
  private final EntityDeletionOrUpdateAdapter<ScheduleAlarm> __updateAdapterOfScheduleAlarm;

  // Shared statement with no parameters, used by clearAll.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shared statement with one projectUuid parameter, rebound on every deleteByProject call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProject;

  // Builds every adapter and shared statement up front. None of them runs any SQL until one of the
  // methods below uses it.
  public ScheduleAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleAlarm = new EntityInsertionAdapter<ScheduleAlarm>(__db) {
      @Override
      public String createQuery() {
        // The seventeen column names and the seventeen placeholders are matched by position.
        // bind() must therefore use index 1 for uuid through 17 for cid in exactly this order, and
        // adding or reordering a column means changing both places.
        return "INSERT OR REPLACE INTO `ScheduleAlarm` (`uuid`,`name`,`type`,`beforeDay`,`notifyTime`,`workUuid`,`projectUuid`,`alarm`,`opened`,`nextTime`,`remark`,`gmtCreate`,`extField1`,`extField2`,`extField3`,`cc`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleAlarm value) {
        // Each nullable String field is bound with bindNull when it is null and with bindString
        // otherwise, because bindString does not take a null value.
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
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getBeforeDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeforeDay());
        }
        if (value.getNotifyTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotifyTime());
        }
        if (value.getWorkUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWorkUuid());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectUuid());
        }
        // Booleans are stored as integers, true as 1 and false as 0. list and listByProject turn
        // them back with a non-zero test.
        final int _tmp;
        _tmp = value.getAlarm() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getOpened() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getNextTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNextTime());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemark());
        }
        if (value.getGmtCreate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGmtCreate());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtField3());
        }
        // cc is bound as a long without a null check, unlike the String fields around it.
        stmt.bindLong(16, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCid());
        }
      }
    };
    // The delete adapter binds only the key parameter; handle() runs the statement once per
    // entity.
    this.__deletionAdapterOfScheduleAlarm = new EntityDeletionOrUpdateAdapter<ScheduleAlarm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ScheduleAlarm` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleAlarm value) {
        // A null uuid binds NULL. In SQL, `uuid` = NULL is never true, so deleting such an entity
        // removes no row.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    this.__updateAdapterOfScheduleAlarm = new EntityDeletionOrUpdateAdapter<ScheduleAlarm>(__db) {
      @Override
      public String createQuery() {
        // The SET list takes parameters 1 to 17 and the WHERE clause takes parameter 18. The
        // entity's uuid is bound twice, once as the new value and once to find the row, so an
        // update always keeps the uuid it matched on.
        return "UPDATE OR REPLACE `ScheduleAlarm` SET `uuid` = ?,`name` = ?,`type` = ?,`beforeDay` = ?,`notifyTime` = ?,`workUuid` = ?,`projectUuid` = ?,`alarm` = ?,`opened` = ?,`nextTime` = ?,`remark` = ?,`gmtCreate` = ?,`extField1` = ?,`extField2` = ?,`extField3` = ?,`cc` = ?,`cid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleAlarm value) {
        // The bindings for parameters 1 to 17 mirror the insertion adapter's order and null
        // handling exactly.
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
        if (value.getType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getType());
        }
        if (value.getBeforeDay() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBeforeDay());
        }
        if (value.getNotifyTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNotifyTime());
        }
        if (value.getWorkUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWorkUuid());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProjectUuid());
        }
        final int _tmp;
        _tmp = value.getAlarm() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getOpened() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        if (value.getNextTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNextTime());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getRemark());
        }
        if (value.getGmtCreate() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGmtCreate());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getExtField3());
        }
        stmt.bindLong(16, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getCid());
        }
        // Parameter 18 is the WHERE key. As with delete, a null uuid matches no row, so the update
        // changes nothing.
        if (value.getUuid() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getUuid());
        }
      }
    };
    // Removes every row in the table; no arguments are bound before it executes.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScheduleAlarm";
        return _query;
      }
    };
    // Removes the rows of one project; its single placeholder is bound in deleteByProject before
    // each execution.
    this.__preparedStmtOfDeleteByProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScheduleAlarm where projectUuid = ?";
        return _query;
      }
    };
  }

  // Inserts or replaces one alarm. Passing true tells CoroutinesRoom the callable runs as a
  // transaction, and the caller receives Unit once the write has committed.
  @Override
  public Object insert(final ScheduleAlarm item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction sits in finally, so the commit happens only if setTransactionSuccessful
        // was reached. If the adapter throws, the insert is rolled back and the exception
        // propagates to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScheduleAlarm.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row whose uuid equals item's uuid. If no row matches, nothing changes. The
  // affected-row count from handle() is discarded.
  @Override
  public Object delete(final ScheduleAlarm item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() binds the uuid and executes the DELETE inside the transaction opened just
          // above.
          __deletionAdapterOfScheduleAlarm.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Replaces the stored row that has item's uuid with item's current field values. If no row has
  // that uuid, the statement affects nothing and no row is inserted.
  @Override
  public Object update(final ScheduleAlarm item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The OR REPLACE clause means a collision with another row's unique value removes that
          // other row instead of failing the update.
          __updateAdapterOfScheduleAlarm.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the ScheduleAlarm table in one transaction and returns Unit.
  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in finally after
        // endTransaction. The shared statement is therefore handed back for reuse even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which is ignored here. An
          // already empty table simply removes zero rows.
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

  // Deletes every alarm whose projectUuid equals the argument, for example all alarms of one
  // project before it is rebuilt. The method returns Unit whether or not any row matched.
  @Override
  public Object deleteByProject(final String projectUuid,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProject.acquire();
        int _argIndex = 1;
        // A null projectUuid binds NULL. In SQL, projectUuid = NULL is never true, so this call
        // does not remove rows whose project is null.
        if (projectUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, projectUuid);
        }
        // Binding is done before the transaction begins. Only the execution itself is inside the
        // commit and rollback boundary.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing returns the statement to the shared holder; the next call rebinds its
          // parameter, so the old value does not matter.
          __preparedStmtOfDeleteByProject.release(_stmt);
        }
      }
    }, continuation);
  }

  // Returns every row. The query has no ORDER BY, so the list order is whatever SQLite produces.
  // An empty table yields an empty list, not null.
  @Override
  public Object list(final Continuation<? super List<ScheduleAlarm>> continuation) {
    final String _sql = "SELECT * FROM ScheduleAlarm";
    // Zero argument slots are requested because the query has no placeholders. The pooled query
    // object is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to CoroutinesRoom so the read can be cancelled along with
    // the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened around this read.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleAlarm>>() {
      @Override
      public List<ScheduleAlarm> call() throws Exception {
        // The cursor is owned by this callable and must be closed in the finally below on every
        // path.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name once, before the loop, so the order of columns
          // from SELECT * does not matter. A missing column throws before any row is read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBeforeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeDay");
          final int _cursorIndexOfNotifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyTime");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
          final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "opened");
          final int _cursorIndexOfNextTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTime");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // The list is presized to the cursor's row count so it does not have to grow. For zero
          // rows the loop never runs and the empty list is returned.
          final List<ScheduleAlarm> _result = new ArrayList<ScheduleAlarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleAlarm _item;
            final String _tmpUuid;
            // Each String column is tested with isNull first, so a NULL cell becomes a null field
            // instead of depending on what getString returns for NULL.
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpBeforeDay;
            if (_cursor.isNull(_cursorIndexOfBeforeDay)) {
              _tmpBeforeDay = null;
            } else {
              _tmpBeforeDay = _cursor.getString(_cursorIndexOfBeforeDay);
            }
            final String _tmpNotifyTime;
            if (_cursor.isNull(_cursorIndexOfNotifyTime)) {
              _tmpNotifyTime = null;
            } else {
              _tmpNotifyTime = _cursor.getString(_cursorIndexOfNotifyTime);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
            }
            final boolean _tmpAlarm;
            final int _tmp;
            // Any non-zero integer reads as true: a stored 1 gives true and 0 gives false,
            // matching how bind() wrote them.
            _tmp = _cursor.getInt(_cursorIndexOfAlarm);
            _tmpAlarm = _tmp != 0;
            final boolean _tmpOpened;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpened);
            _tmpOpened = _tmp_1 != 0;
            final String _tmpNextTime;
            if (_cursor.isNull(_cursorIndexOfNextTime)) {
              _tmpNextTime = null;
            } else {
              _tmpNextTime = _cursor.getString(_cursorIndexOfNextTime);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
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
            // cc is read with getInt and no isNull test, so a NULL cell takes whatever getInt
            // returns for it.
            _tmpCc = _cursor.getInt(_cursorIndexOfCc);
            final String _tmpCid;
            if (_cursor.isNull(_cursorIndexOfCid)) {
              _tmpCid = null;
            } else {
              _tmpCid = _cursor.getString(_cursorIndexOfCid);
            }
            // The constructor arguments follow the same seventeen-field order as the INSERT column
            // list. A field added to ScheduleAlarm has to be placed consistently in the SQL, in
            // bind() and here.
            _item = new ScheduleAlarm(_tmpUuid,_tmpName,_tmpType,_tmpBeforeDay,_tmpNotifyTime,_tmpWorkUuid,_tmpProjectUuid,_tmpAlarm,_tmpOpened,_tmpNextTime,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query both run even if mapping a row throws,
          // which returns the query object to Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Maps rows exactly as list does, but only rows whose projectUuid equals the argument.
  @Override
  public Object listByProject(final String projectUuid,
      final Continuation<? super List<ScheduleAlarm>> continuation) {
    final String _sql = "SELECT * from ScheduleAlarm where projectUuid = ?";
    // One argument slot for the single placeholder. It is bound here, on the calling thread,
    // before the query is handed to CoroutinesRoom.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and projectUuid = NULL is never true. The call therefore returns
    // an empty list even when rows with a null project exist.
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false again means the read runs without a transaction; the signal allows cancellation with
    // the coroutine.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleAlarm>>() {
      @Override
      public List<ScheduleAlarm> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same column lookup as in list: names are resolved once and a missing column throws
          // before the loop starts.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfBeforeDay = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeDay");
          final int _cursorIndexOfNotifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyTime");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfAlarm = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm");
          final int _cursorIndexOfOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "opened");
          final int _cursorIndexOfNextTime = CursorUtil.getColumnIndexOrThrow(_cursor, "nextTime");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // Presized to the matching row count; when the project has no alarms, the result is an
          // empty list.
          final List<ScheduleAlarm> _result = new ArrayList<ScheduleAlarm>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScheduleAlarm _item;
            final String _tmpUuid;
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
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfType);
            }
            final String _tmpBeforeDay;
            if (_cursor.isNull(_cursorIndexOfBeforeDay)) {
              _tmpBeforeDay = null;
            } else {
              _tmpBeforeDay = _cursor.getString(_cursorIndexOfBeforeDay);
            }
            final String _tmpNotifyTime;
            if (_cursor.isNull(_cursorIndexOfNotifyTime)) {
              _tmpNotifyTime = null;
            } else {
              _tmpNotifyTime = _cursor.getString(_cursorIndexOfNotifyTime);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
            }
            final boolean _tmpAlarm;
            final int _tmp;
            // The same non-zero test as in list turns the stored integers back into booleans.
            _tmp = _cursor.getInt(_cursorIndexOfAlarm);
            _tmpAlarm = _tmp != 0;
            final boolean _tmpOpened;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOpened);
            _tmpOpened = _tmp_1 != 0;
            final String _tmpNextTime;
            if (_cursor.isNull(_cursorIndexOfNextTime)) {
              _tmpNextTime = null;
            } else {
              _tmpNextTime = _cursor.getString(_cursorIndexOfNextTime);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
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
            // Same argument order as in list and in the INSERT column list.
            _item = new ScheduleAlarm(_tmpUuid,_tmpName,_tmpType,_tmpBeforeDay,_tmpNotifyTime,_tmpWorkUuid,_tmpProjectUuid,_tmpAlarm,_tmpOpened,_tmpNextTime,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled query are freed even when an exception escapes the loop.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports that the DAO needs no type converters, since every column maps directly to a String,
  // an int or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
