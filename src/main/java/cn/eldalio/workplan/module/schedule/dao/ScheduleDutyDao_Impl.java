/*
 * Stores, changes and reads ScheduleDuty records in one SQLite table through Room, and exposes
 * each operation as a suspending call that returns Object to Java callers. The constructor
 * prepares reusable SQL once: three entity adapters map a ScheduleDuty onto positional parameters
 * for insert, delete and update, and three shared statements handle the bulk deletes. Write
 * methods run inside an explicit transaction on Room's transaction path. Read methods bind any
 * arguments before handing the query to Room, then copy every cursor row into a new ScheduleDuty
 * and close the cursor. Every instance method uses the one RoomDatabase passed to the constructor,
 * and each statement a method acquires is released in a finally block so it returns even when the
 * SQL fails.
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

import cn.eldalio.workplan.module.schedule.model.ScheduleDuty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Holds one set of adapters and shared statements per database instance, so an instance is meant
 * to be created once per RoomDatabase and reused. The adapters build their compiled statements on
 * first use and then reuse them across calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDutyDao_Impl implements ScheduleDutyDao {
  // The database every operation runs against; it also owns the transactions begun and ended in
  // the write methods and the statements the adapters compile.
  private final RoomDatabase __db;

  // Insert adapter whose SQL replaces any conflicting row, so insert acts as create-or-overwrite
  // on whatever unique key the table defines.
  private final EntityInsertionAdapter<ScheduleDuty> __insertionAdapterOfScheduleDuty;

  // Delete adapter that matches on uuid alone; every other field of the passed ScheduleDuty is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<ScheduleDuty> __deletionAdapterOfScheduleDuty;

  // Update adapter that rewrites every column of the row whose uuid equals the passed item's uuid.
  private final EntityDeletionOrUpdateAdapter<ScheduleDuty> __updateAdapterOfScheduleDuty;

  // Shared DELETE filtered on both project and day; deleteByDay acquires it and releases it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDay;

  // Shared DELETE with no filter, used by clearAll to empty the table.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shared DELETE filtered on project only, used by deleteByProject.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProject;

  // Builds all adapters and shared statements up front. None of them compiles or runs SQL until a
  // method acquires or uses it, so construction itself does no database work.
  public ScheduleDutyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies two things Room asks for: the SQL text and how to bind one
    // entity onto it.
    this.__insertionAdapterOfScheduleDuty = new EntityInsertionAdapter<ScheduleDuty>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the parameter numbers used in bind: uuid is 1, remark is 7,
        // cc is 12 and cid is 13. With OR REPLACE, a new row that collides with an existing one on
        // a unique or primary key deletes the old row first. Inserting an item whose key already
        // exists therefore overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `ScheduleDuty` (`uuid`,`day`,`userId`,`workUuid`,`secondWorkUuid`,`projectUuid`,`remark`,`gmtCreate`,`extField1`,`extField2`,`extField3`,`cc`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDuty value) {
        // Each nullable String getter gets an explicit null branch because bindString must not
        // receive null; bindNull stores SQL NULL instead. The same pattern repeats for positions 1
        // to 11 and 13.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDay());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getWorkUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkUuid());
        }
        if (value.getSecondWorkUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondWorkUuid());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectUuid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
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
        // cc is the only column bound without a null check. It goes through bindLong, which takes
        // a 64-bit integer, and every reader below reads it back with getInt.
        stmt.bindLong(12, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCid());
        }
      }
    };
    // Only the uuid parameter is bound, so two items that differ in every other field but share a
    // uuid delete the same row.
    this.__deletionAdapterOfScheduleDuty = new EntityDeletionOrUpdateAdapter<ScheduleDuty>(__db) {
      @Override
      public String createQuery() {
        // If the item's uuid is null, the adapter binds NULL, and `uuid = NULL` is never true in
        // SQL, so the delete removes nothing.
        return "DELETE FROM `ScheduleDuty` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDuty value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // The update adapter binds one more parameter than the insert adapter, because the key appears
    // both in the SET list and in the WHERE clause.
    this.__updateAdapterOfScheduleDuty = new EntityDeletionOrUpdateAdapter<ScheduleDuty>(__db) {
      @Override
      public String createQuery() {
        // The SET list mirrors the insert column order, so positions 1 to 13 bind exactly as in
        // the insert adapter and position 14 is the WHERE key. With OR REPLACE, if the new values
        // collide with another row's unique or primary key, SQLite deletes that other row so this
        // update can go ahead. When no row has the item's uuid, nothing changes and no error is
        // raised.
        return "UPDATE OR REPLACE `ScheduleDuty` SET `uuid` = ?,`day` = ?,`userId` = ?,`workUuid` = ?,`secondWorkUuid` = ?,`projectUuid` = ?,`remark` = ?,`gmtCreate` = ?,`extField1` = ?,`extField2` = ?,`extField3` = ?,`cc` = ?,`cid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleDuty value) {
        // Positions 1 to 13 repeat the insert binding one for one; a column added to the table
        // must be added here in the same place as in the insert adapter.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDay());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getWorkUuid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getWorkUuid());
        }
        if (value.getSecondWorkUuid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSecondWorkUuid());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProjectUuid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getRemark());
        }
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
        // Same numeric binding for cc as in the insert adapter.
        stmt.bindLong(12, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getCid());
        }
        // The uuid is bound a second time, for the WHERE clause. Both copies come from the same
        // getter, so SET never changes a row's uuid, and a null uuid matches no row at all.
        if (value.getUuid() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getUuid());
        }
      }
    };
    // Compiled once and shared. acquire hands out the compiled statement and release makes it
    // available again, so every acquire must be paired with a release.
    this.__preparedStmtOfDeleteByDay = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold. With projectUuid "p" and day "d", a row under "p" with
        // another day survives, and so does a row for day "d" under another project.
        final String _query = "DELETE FROM ScheduleDuty WHERE projectUuid = ? AND day = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row in the table is deleted, whatever its project.
        final String _query = "delete from ScheduleDuty";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of one project across all days; a null projectUuid matches nothing,
        // because `= NULL` is never true.
        final String _query = "delete from ScheduleDuty where projectUuid = ?";
        return _query;
      }
    };
  }

  // Suspends until the row is written. Passing true to CoroutinesRoom.execute runs the callable on
  // Room's transaction executor instead of blocking the caller's thread. Following the Kotlin
  // suspend convention, the Object return is either Unit or the suspension marker.
  @Override
  public Object insert(final ScheduleDuty item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the insert atomic. setTransactionSuccessful comes after
        // the insert, so if the insert throws, the transaction is never marked and endTransaction
        // rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfScheduleDuty.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Because endTransaction is in finally, it runs on both success and exception; it
          // commits only if the success mark was set.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the row whose uuid equals the item's uuid, using the same transaction pattern as
  // insert, so a failure leaves the table unchanged.
  @Override
  public Object delete(final ScheduleDuty item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds only the uuid through the deletion adapter. The count of removed rows it
          // returns is discarded, so deleting an item that is not stored completes silently.
          __deletionAdapterOfScheduleDuty.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Overwrites the stored row that has the item's uuid with all of the item's fields, inside one
  // transaction.
  @Override
  public Object update(final ScheduleDuty item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The row count from handle is discarded, so updating an item that was never inserted
          // completes normally without creating it. Of the three adapters, only the insert
          // adapter's SQL creates a missing row.
          __updateAdapterOfScheduleDuty.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes one project's rows for one day value in a single transaction.
  @Override
  public Object deleteByDay(final String projectUuid, final String day,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire returns the shared compiled statement. Both placeholders are bound on every
        // call, so values left from a previous use never carry over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDay.acquire();
        int _argIndex = 1;
        // A null projectUuid or day binds NULL, and since `= NULL` is never true, the delete then
        // removes no rows.
        if (projectUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, projectUuid);
        }
        _argIndex = 2;
        if (day == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, day);
        }
        // Binding happens before the transaction begins; only the execute step needs to be inside
        // it.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of deleted rows, which is ignored; deleting
          // when nothing matches is not an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release comes after endTransaction in the same finally, so the statement is handed
          // back even when the delete throws. Without it, the shared statement would stay held,
          // and later acquires would have to compile fresh statements instead of reusing it.
          __preparedStmtOfDeleteByDay.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the whole table in one transaction, for every project at once.
  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The query has no parameters, so nothing is bound between acquire and execute.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released even if the delete fails, so the next clearAll can reuse it.
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // Removes all of one project's rows across every day, in one transaction.
  @Override
  public Object deleteByProject(final String projectUuid, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The single placeholder is rebound on each call, so a previous project's value is never
        // reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProject.acquire();
        int _argIndex = 1;
        if (projectUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, projectUuid);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Releasing in finally keeps the shared statement available for the next call, whether
          // or not the delete succeeded.
          __preparedStmtOfDeleteByProject.release(_stmt);
        }
      }
    }, continuation);
  }

  // Reads every row in the table with no ordering, so the list order is whatever SQLite returns.
  // An empty table gives an empty list, never null.
  @Override
  public Object list(final Continuation<? super List<ScheduleDuty>> continuation) {
    final String _sql = "SELECT * FROM ScheduleDuty";
    // The pooled query object declares zero parameters, matching the SQL. It is released in the
    // finally of call, so it must not be used after the callable finishes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute, which ties it to cancellation of the calling
    // coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened for this read; each read method below uses the same
    // setting.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleDuty>>() {
      @Override
      public List<ScheduleDuty> call() throws Exception {
        // The cursor is opened inside call, on Room's executor, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query, not once per row. A missing
          // column throws, so a table that lacks any of these thirteen columns fails before any
          // row is read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // Sizing the list from getCount avoids regrowth as rows are added; with zero rows the
          // list starts and stays empty.
          final List<ScheduleDuty> _result = new ArrayList<ScheduleDuty>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop stops after the last row.
          while (_cursor.moveToNext()) {
            final ScheduleDuty _item;
            final String _tmpUuid;
            // Every String column is checked with isNull before getString, so a stored NULL
            // becomes a null field on the ScheduleDuty.
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            // cc is read with getInt and no null check, and the constructor takes it as an int.
            _tmpCc = _cursor.getInt(_cursorIndexOfCc);
            final String _tmpCid;
            if (_cursor.isNull(_cursorIndexOfCid)) {
              _tmpCid = null;
            } else {
              _tmpCid = _cursor.getString(_cursorIndexOfCid);
            }
            // Arguments are passed by position in the order the constructor declares, so a change
            // to the constructor's parameter list must be matched here and in the other three
            // mapping loops.
            _item = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          // The list is returned only after every row has been copied, so it no longer depends on
          // the cursor closed below.
          return _result;
        } finally {
          // close and release run in finally, even when mapping throws, so both the cursor and the
          // pooled query are given back.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Same mapping as the unfiltered list, limited to one project's rows. A null projectUuid binds
  // NULL and so returns an empty list, not the rows whose project is null.
  @Override
  public Object list(final String projectUuid,
      final Continuation<? super List<ScheduleDuty>> continuation) {
    final String _sql = "SELECT * FROM ScheduleDuty WHERE projectUuid = ?";
    // The 1 declares one placeholder and must match the number of ? marks in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Arguments were bound above on the calling thread; only the query and the row copying run
    // inside call.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleDuty>>() {
      @Override
      public List<ScheduleDuty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // The result holds only rows whose projectUuid equals the argument, in no defined order.
          final List<ScheduleDuty> _result = new ArrayList<ScheduleDuty>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleDuty _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            // Each row yields a new ScheduleDuty, so no instance is shared between rows or between
            // calls.
            _item = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns one row, or null when the table is empty.
  @Override
  public Object findFirst(final Continuation<? super ScheduleDuty> continuation) {
    // LIMIT 1 without ORDER BY leaves the choice of row to SQLite, so which row comes back is not
    // fixed.
    final String _sql = "SELECT * FROM ScheduleDuty LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScheduleDuty>() {
      @Override
      public ScheduleDuty call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final ScheduleDuty _result;
          // moveToFirst is false only for an empty result, and that is the only path to the null
          // result below.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            // Built from the same column order as the list readers, so all readers produce
            // identical objects for the same row.
            _result = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists one project's rows for a single day value. The day must equal the stored text exactly,
  // so a differently formatted string for the same day does not match.
  @Override
  public Object findByDay(final String projectUuid, final String day,
      final Continuation<? super List<ScheduleDuty>> continuation) {
    final String _sql = "SELECT * FROM ScheduleDuty WHERE projectUuid = ? AND day = ?";
    // The 2 declares two placeholders, matching the two ? marks.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    // Parameters are numbered from 1 in the order the ? marks appear: projectUuid first, day
    // second.
    _argIndex = 2;
    if (day == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, day);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleDuty>>() {
      @Override
      public List<ScheduleDuty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // An empty list means that project has no rows for that day; it is never null.
          final List<ScheduleDuty> _result = new ArrayList<ScheduleDuty>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleDuty _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            _item = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Lists one project's rows whose day falls within a closed range, sorted by day ascending.
  @Override
  public Object listByPeriod(final String projectUuid, final String gmtBegin, final String gmtEnd,
      final Continuation<? super List<ScheduleDuty>> continuation) {
    // BETWEEN includes both ends. Values are bound as strings, so with text-valued days the
    // comparison is textual: with gmtBegin "b" and gmtEnd "d", days "b", "c", "cz" and "d" match,
    // but "da" does not, because "da" sorts after "d". Such a range therefore follows calendar
    // order only if day strings share one fixed-width, most-significant-first format. A begin that
    // sorts after the end gives an empty list.
    final String _sql = "SELECT * FROM ScheduleDuty WHERE projectUuid = ? AND day Between ? AND ? order by day asc";
    // Three placeholders: project, range start and range end, in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    _argIndex = 2;
    // If either bound is null, NULL is bound, and BETWEEN against NULL is never true, so the
    // result is empty.
    if (gmtBegin == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gmtBegin);
    }
    _argIndex = 3;
    if (gmtEnd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gmtEnd);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleDuty>>() {
      @Override
      public List<ScheduleDuty> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // Rows come back already sorted by the query's order by day asc, and the list keeps that
          // order; rows that share a day have no defined order among themselves.
          final List<ScheduleDuty> _result = new ArrayList<ScheduleDuty>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleDuty _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            // The day on each returned item lies between gmtBegin and gmtEnd under the same
            // comparison the query used.
            _item = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the rows that use workUuid in either work column; a result above zero means at least
  // one row refers to it. A null workUuid matches neither column and gives 0.
  @Override
  public Object findWork(final String workUuid, final Continuation<? super Integer> continuation) {
    // count(1) counts rows, not matches. With rows whose workUuid and secondWorkUuid are (x, y),
    // (z, x) and (x, x), findWork("x") returns 3, not 4, because the OR counts the third row once.
    final String _sql = "SELECT count(1) from ScheduleDuty WHERE workUuid = ? or secondWorkUuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (workUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workUuid);
    }
    // The same argument fills both placeholders, one for each side of the OR.
    _argIndex = 2;
    if (workUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY yields exactly one row, so moveToFirst succeeds and
          // getInt(0) reads the count; an empty table gives 0 through that row.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            // 0 is also returned if the cursor has no row at all.
            _result = 0;
          }
          return _result;
        } finally {
          // The count query's cursor and pooled statement are released in finally, as in the list
          // readers.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the same rows as the one-argument list, with an equivalent filter and identical
  // mapping; the results are unordered.
  @Override
  public Object listByProject(final String projectUuid,
      final Continuation<? super List<ScheduleDuty>> continuation) {
    final String _sql = "SELECT * from ScheduleDuty where projectUuid = ?";
    // One placeholder, bound below to projectUuid or to NULL when it is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleDuty>>() {
      @Override
      public List<ScheduleDuty> call() throws Exception {
        // The query runs on Room's executor through call, and the cancellation signal is the one
        // created just above for this call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "workUuid");
          final int _cursorIndexOfSecondWorkUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "secondWorkUuid");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final List<ScheduleDuty> _result = new ArrayList<ScheduleDuty>(_cursor.getCount());
          // Each step of this loop copies one row; none of the fields below depends on another.
          while (_cursor.moveToNext()) {
            final ScheduleDuty _item;
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getString(_cursorIndexOfDay);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpWorkUuid;
            if (_cursor.isNull(_cursorIndexOfWorkUuid)) {
              _tmpWorkUuid = null;
            } else {
              _tmpWorkUuid = _cursor.getString(_cursorIndexOfWorkUuid);
            }
            final String _tmpSecondWorkUuid;
            if (_cursor.isNull(_cursorIndexOfSecondWorkUuid)) {
              _tmpSecondWorkUuid = null;
            } else {
              _tmpSecondWorkUuid = _cursor.getString(_cursorIndexOfSecondWorkUuid);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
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
            // The new item carries the row's own values, including its projectUuid, which equals
            // the argument for every row returned.
            _item = new ScheduleDuty(_tmpUuid,_tmpDay,_tmpUserId,_tmpWorkUuid,_tmpSecondWorkUuid,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            _result.add(_item);
          }
          // A project with no rows returns an empty list.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reports no type converters: every column is written with bindString or bindLong and read with
  // getString or getInt, so no conversion is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
