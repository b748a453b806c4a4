/*
 * Stores and loads ScheduleWork objects in the ScheduleWork table of a Room database, exposing
 * each operation as a suspend-style method that takes a Continuation and returns Object. The
 * constructor builds one insertion adapter, one deletion adapter, one update adapter and two
 * shared DELETE statements against the same database, and every later call reuses them. Each write
 * wraps its SQL in a Callable passed to CoroutinesRoom.execute with the transaction flag set, then
 * begins, marks successful and ends the transaction itself. Reads bind their arguments on the
 * calling side, run the query in a Callable without the transaction flag, and turn each cursor row
 * into a ScheduleWork by column name. Pooled statements and queries are always released in a
 * finally block once their work is done.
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

import cn.eldalio.workplan.module.schedule.model.ScheduleWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the ScheduleWork table. Every operation returns through a Kotlin Continuation.
 * Writes run inside a transaction and reads do not.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleWorkDao_Impl implements ScheduleWorkDao {
  // Shared by every adapter and statement below, and also used directly to open transactions and
  // run the read queries.
  private final RoomDatabase __db;

  // Reused for every insert; its bind fills all 20 columns, so adding a column means changing both
  // the SQL text and the bind order.
  private final EntityInsertionAdapter<ScheduleWork> __insertionAdapterOfScheduleWork;

  // Matches on the uuid column only, so the ScheduleWork passed in needs nothing but its uuid
  // filled in.
  private final EntityDeletionOrUpdateAdapter<ScheduleWork> __deletionAdapterOfScheduleWork;

  // Writes all 20 columns and then repeats the uuid as the WHERE key, 21 bindings in all.
  private final EntityDeletionOrUpdateAdapter<ScheduleWork> __updateAdapterOfScheduleWork;

  // Built once and handed out through acquire and release in clearAll, so the SQL is not compiled
  // again on each call.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Shares one compiled statement across calls; its single argument is rebound each time before it
  // runs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByProject;

  // All adapters and shared statements are bound to this one database and reused across calls.
  public ScheduleWorkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An anonymous subclass supplies the SQL text and the per-entity binding; the adapter calls
    // bind for each item before it executes.
    this.__insertionAdapterOfScheduleWork = new EntityInsertionAdapter<ScheduleWork>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE: inserting an existing uuid deletes the old row and writes this one.
        // The column list fixes the placeholder positions that bind() must follow.
        return "INSERT OR REPLACE INTO `ScheduleWork` (`uuid`,`name`,`userId`,`gmtBegin`,`gmtEnd`,`remark`,`theme`,`projectUuid`,`complex`,`config`,`ordinal`,`fullDay`,`state`,`gmtCreate`,`subId`,`extField1`,`extField2`,`extField3`,`cc`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Bind positions 1 to 20 follow the column order in the INSERT text above.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleWork value) {
        // Each nullable String is null-checked because the String binder is not called with null
        // here; a null getter becomes SQL NULL in that column. The same pattern repeats for every
        // String column below.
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
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getGmtBegin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGmtBegin());
        }
        if (value.getGmtEnd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGmtEnd());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTheme());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectUuid());
        }
        // A Kotlin Boolean maps to an INTEGER column: true is written as 1 and false as 0, and
        // listings read any nonzero value back as true.
        final int _tmp;
        _tmp = value.getComplex() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getConfig() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConfig());
        }
        // ordinal is a primitive int, so it has no null branch; both listing queries sort
        // ascending by this column, so it sets the order callers see.
        stmt.bindLong(11, value.getOrdinal());
        final int _tmp_1;
        _tmp_1 = value.getFullDay() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        // state is stored as a plain integer with no conversion, so whatever int the entity holds
        // is written as is.
        stmt.bindLong(13, value.getState());
        if (value.getGmtCreate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGmtCreate());
        }
        if (value.getSubId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSubId());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtField3());
        }
        // cc is a primitive int bound straight to position 19, with no null case.
        stmt.bindLong(19, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCid());
        }
      }
    };
    // Deletion by key: handle binds the uuid and runs the DELETE once for the item.
    this.__deletionAdapterOfScheduleWork = new EntityDeletionOrUpdateAdapter<ScheduleWork>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by uuid alone; the entity's other fields are ignored.
        return "DELETE FROM `ScheduleWork` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleWork value) {
        // With a null uuid the WHERE becomes uuid = NULL, which SQL never treats as true, so the
        // call deletes nothing and raises no error.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
      }
    };
    // Same binding layout as the insert for positions 1 to 20, plus the key at the end.
    this.__updateAdapterOfScheduleWork = new EntityDeletionOrUpdateAdapter<ScheduleWork>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 21 is the WHERE key, so this SQL needs 21 bindings, not 20.
        return "UPDATE OR REPLACE `ScheduleWork` SET `uuid` = ?,`name` = ?,`userId` = ?,`gmtBegin` = ?,`gmtEnd` = ?,`remark` = ?,`theme` = ?,`projectUuid` = ?,`complex` = ?,`config` = ?,`ordinal` = ?,`fullDay` = ?,`state` = ?,`gmtCreate` = ?,`subId` = ?,`extField1` = ?,`extField2` = ?,`extField3` = ?,`cc` = ?,`cid` = ? WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleWork value) {
        // Positions must match the SET list order; swapping two binds would silently write one
        // column's value into another.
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
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        if (value.getGmtBegin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGmtBegin());
        }
        if (value.getGmtEnd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGmtEnd());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRemark());
        }
        if (value.getTheme() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTheme());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProjectUuid());
        }
        final int _tmp;
        _tmp = value.getComplex() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        if (value.getConfig() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getConfig());
        }
        stmt.bindLong(11, value.getOrdinal());
        final int _tmp_1;
        _tmp_1 = value.getFullDay() ? 1 : 0;
        stmt.bindLong(12, _tmp_1);
        stmt.bindLong(13, value.getState());
        if (value.getGmtCreate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getGmtCreate());
        }
        if (value.getSubId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSubId());
        }
        if (value.getExtField1() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getExtField3());
        }
        stmt.bindLong(19, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getCid());
        }
        // The uuid is bound again for the WHERE key, so an update never changes a row's uuid.
        if (value.getUuid() == null) {
          // A null uuid here makes the WHERE clause uuid = NULL, which matches no row, so the
          // update changes nothing.
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getUuid());
        }
      }
    };
    // Unconditional delete, shared and reused by clearAll.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row with no condition.
        final String _query = "DELETE FROM ScheduleWork";
        return _query;
      }
    };
    // Rows whose projectUuid is NULL are never matched by this WHERE, even when null is passed in.
    this.__preparedStmtOfDeleteByProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder is bound to projectUuid in deleteByProject before every run.
        final String _query = "DELETE FROM ScheduleWork WHERE projectUuid = ?";
        return _query;
      }
    };
  }

  // Upsert in one transaction: an existing uuid is overwritten.
  @Override
  public Object insert(final ScheduleWork item, final Continuation<? super Unit> continuation) {
    // The true flag tells Room this Callable writes and must run as a transaction; the returned
    // Object is the value a suspend caller gets back or the suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in the finally
        // block rolls the write back instead of committing it.
        __db.beginTransaction();
        try {
          // Binds the item through the adapter above and runs INSERT OR REPLACE, so a second
          // insert with the same uuid ends with one row holding the newer values.
          __insertionAdapterOfScheduleWork.insert(item);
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
  public Object delete(final ScheduleWork item, final Continuation<? super Unit> continuation) {
    // Runs as a write transaction, like insert.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds only the uuid and executes the DELETE; how many rows were removed is not
          // passed back to the caller.
          __deletionAdapterOfScheduleWork.handle(item);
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
  public Object update(final ScheduleWork item, final Continuation<? super Unit> continuation) {
    // Runs as a write transaction, like insert and delete.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The OR REPLACE conflict clause means a constraint clash during the update replaces the
          // clashing row instead of failing the statement.
          __updateAdapterOfScheduleWork.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes all rows of one project in a single transaction.
  @Override
  public Object deleteByProject(final String projectUuid,
      final Continuation<? super Unit> continuation) {
    // Runs as a write transaction so the bulk delete either fully applies or is rolled back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands back the shared compiled statement; it must be released after use, which
        // the finally block below does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByProject.acquire();
        int _argIndex = 1;
        // A null projectUuid binds NULL, and projectUuid = NULL matches nothing, so passing null
        // deletes no rows.
        if (projectUuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, projectUuid);
        }
        // The argument is bound before the transaction opens; binding only sets the value and does
        // not touch the table.
        __db.beginTransaction();
        try {
          // Returns the number of rows removed, which is dropped here; zero matching rows is a
          // normal outcome.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the shared statement goes back for reuse even when
          // the delete throws.
          __preparedStmtOfDeleteByProject.release(_stmt);
        }
      }
    }, continuation);
  }

  // Empties the table in a single transaction.
  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    // Runs as a write transaction; the unconditional DELETE empties the table in one step.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // No arguments to bind; the shared statement is executed as it was compiled.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally so a failed delete still returns the statement for the next call.
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  // One project's works sorted by ordinal ascending. A null projectUuid matches no row.
  @Override
  public Object listByProject(final String projectUuid,
      final Continuation<? super List<ScheduleWork>> continuation) {
    // Rows are ordered by ordinal only, so rows sharing an ordinal come back in whatever order
    // SQLite yields.
    final String _sql = "SELECT * FROM ScheduleWork WHERE projectUuid = ? ORDER BY ordinal";
    // Takes a pooled query object sized for one argument; it is released only in the finally
    // block, after the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (projectUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, projectUuid);
    }
    // Lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read that does not need a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleWork>>() {
      @Override
      public List<ScheduleWork> call() throws Exception {
        // The cursor is read directly, not copied into memory first, so it must stay open until
        // the loop finishes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up once by name before the loop; a missing column throws
          // here, before any row is read.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfGmtBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtBegin");
          final int _cursorIndexOfGmtEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtEnd");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "complex");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfFullDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDay");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "subId");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // Pre-sized to the row count; a query matching no rows returns an empty list, never
          // null.
          final List<ScheduleWork> _result = new ArrayList<ScheduleWork>(_cursor.getCount());
          // The cursor starts before the first row, so the first moveToNext lands on row one and
          // the loop ends after the last row.
          while (_cursor.moveToNext()) {
            final ScheduleWork _item;
            final String _tmpUuid;
            // isNull is checked first so a NULL column becomes a null field rather than a value
            // read from an empty cell.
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpGmtBegin;
            if (_cursor.isNull(_cursorIndexOfGmtBegin)) {
              _tmpGmtBegin = null;
            } else {
              _tmpGmtBegin = _cursor.getString(_cursorIndexOfGmtBegin);
            }
            final String _tmpGmtEnd;
            if (_cursor.isNull(_cursorIndexOfGmtEnd)) {
              _tmpGmtEnd = null;
            } else {
              _tmpGmtEnd = _cursor.getString(_cursorIndexOfGmtEnd);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
            }
            final boolean _tmpComplex;
            final int _tmp;
            // This INTEGER column has no isNull check; its int value is turned into a boolean by
            // testing for nonzero.
            _tmp = _cursor.getInt(_cursorIndexOfComplex);
            _tmpComplex = _tmp != 0;
            final String _tmpConfig;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmpConfig = null;
            } else {
              _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
            }
            final int _tmpOrdinal;
            // ordinal, state and cc are read as primitive ints with no isNull branch.
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final boolean _tmpFullDay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFullDay);
            _tmpFullDay = _tmp_1 != 0;
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpGmtCreate;
            if (_cursor.isNull(_cursorIndexOfGmtCreate)) {
              _tmpGmtCreate = null;
            } else {
              _tmpGmtCreate = _cursor.getString(_cursorIndexOfGmtCreate);
            }
            final String _tmpSubId;
            if (_cursor.isNull(_cursorIndexOfSubId)) {
              _tmpSubId = null;
            } else {
              _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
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
            // Arguments follow the ScheduleWork constructor order exactly.
            _item = new ScheduleWork(_tmpUuid,_tmpName,_tmpUserId,_tmpGmtBegin,_tmpGmtEnd,_tmpRemark,_tmpTheme,_tmpProjectUuid,_tmpComplex,_tmpConfig,_tmpOrdinal,_tmpFullDay,_tmpState,_tmpGmtCreate,_tmpSubId,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            // Rows are appended in cursor order, so the list keeps the ORDER BY ordinal sort.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query object is released, because the query is still
          // in use while the cursor is open.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Every work of every project, sorted by ordinal ascending.
  @Override
  public Object list(final Continuation<? super List<ScheduleWork>> continuation) {
    // Same column mapping as listByProject, with no WHERE clause, so rows from every project,
    // including those with NULL projectUuid, are returned.
    final String _sql = "SELECT * FROM ScheduleWork ORDER BY ordinal";
    // Zero argument slots because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Lets the read be cancelled together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ScheduleWork>>() {
      @Override
      public List<ScheduleWork> call() throws Exception {
        // Read directly without copying, so the cursor stays open through the whole loop below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are resolved once by name; a missing column throws before any row is
          // built.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfGmtBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtBegin");
          final int _cursorIndexOfGmtEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtEnd");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfComplex = CursorUtil.getColumnIndexOrThrow(_cursor, "complex");
          final int _cursorIndexOfConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "config");
          final int _cursorIndexOfOrdinal = CursorUtil.getColumnIndexOrThrow(_cursor, "ordinal");
          final int _cursorIndexOfFullDay = CursorUtil.getColumnIndexOrThrow(_cursor, "fullDay");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "subId");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          // An empty table yields an empty list rather than null.
          final List<ScheduleWork> _result = new ArrayList<ScheduleWork>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ScheduleWork _item;
            final String _tmpUuid;
            // Null-checked so that a NULL column becomes a null field.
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
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final String _tmpGmtBegin;
            if (_cursor.isNull(_cursorIndexOfGmtBegin)) {
              _tmpGmtBegin = null;
            } else {
              _tmpGmtBegin = _cursor.getString(_cursorIndexOfGmtBegin);
            }
            final String _tmpGmtEnd;
            if (_cursor.isNull(_cursorIndexOfGmtEnd)) {
              _tmpGmtEnd = null;
            } else {
              _tmpGmtEnd = _cursor.getString(_cursorIndexOfGmtEnd);
            }
            final String _tmpRemark;
            if (_cursor.isNull(_cursorIndexOfRemark)) {
              _tmpRemark = null;
            } else {
              _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
            }
            final String _tmpTheme;
            if (_cursor.isNull(_cursorIndexOfTheme)) {
              _tmpTheme = null;
            } else {
              _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
            }
            final String _tmpProjectUuid;
            if (_cursor.isNull(_cursorIndexOfProjectUuid)) {
              _tmpProjectUuid = null;
            } else {
              _tmpProjectUuid = _cursor.getString(_cursorIndexOfProjectUuid);
            }
            final boolean _tmpComplex;
            final int _tmp;
            // Read as an int with no isNull check, then mapped to a boolean: 0 gives false, any
            // other value gives true.
            _tmp = _cursor.getInt(_cursorIndexOfComplex);
            _tmpComplex = _tmp != 0;
            final String _tmpConfig;
            if (_cursor.isNull(_cursorIndexOfConfig)) {
              _tmpConfig = null;
            } else {
              _tmpConfig = _cursor.getString(_cursorIndexOfConfig);
            }
            final int _tmpOrdinal;
            // ordinal, state and cc are read as primitive ints with no null branch.
            _tmpOrdinal = _cursor.getInt(_cursorIndexOfOrdinal);
            final boolean _tmpFullDay;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFullDay);
            _tmpFullDay = _tmp_1 != 0;
            final int _tmpState;
            _tmpState = _cursor.getInt(_cursorIndexOfState);
            final String _tmpGmtCreate;
            if (_cursor.isNull(_cursorIndexOfGmtCreate)) {
              _tmpGmtCreate = null;
            } else {
              _tmpGmtCreate = _cursor.getString(_cursorIndexOfGmtCreate);
            }
            final String _tmpSubId;
            if (_cursor.isNull(_cursorIndexOfSubId)) {
              _tmpSubId = null;
            } else {
              _tmpSubId = _cursor.getString(_cursorIndexOfSubId);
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
            // Arguments follow the ScheduleWork constructor order exactly.
            _item = new ScheduleWork(_tmpUuid,_tmpName,_tmpUserId,_tmpGmtBegin,_tmpGmtEnd,_tmpRemark,_tmpTheme,_tmpProjectUuid,_tmpComplex,_tmpConfig,_tmpOrdinal,_tmpFullDay,_tmpState,_tmpGmtCreate,_tmpSubId,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpCc,_tmpCid);
            // Appended in cursor order, so the result stays sorted by ordinal.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Close the cursor first, then release the pooled query, matching listByProject.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts OTHER works whose config (the JSON of a combined shift's parts) contains workUuid,
  // so a work used inside a combined shift is reported as used. The work's own row is left out by
  // the second placeholder, which takes the same workUuid.
  @Override
  public Object findWork(final String workUuid, final Continuation<? super Integer> continuation) {
    // The pattern is built in SQL by concatenation: with workUuid "ab12" the first test becomes
    // config LIKE '%ab12%', true for any config holding that text anywhere. LIKE treats % and _
    // inside workUuid as wildcards too. A null workUuid makes the pattern NULL, so no row matches
    // and the count is 0.
    final String _sql = "SELECT count(1) FROM ScheduleWork WHERE config LIKE '%' || ? || '%' AND uuid != ?";
    // Two argument slots, one for the LIKE pattern and one for the uuid exclusion.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (workUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workUuid);
    }
    // The same workUuid is bound again because the query has a second placeholder for it.
    _argIndex = 2;
    if (workUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workUuid);
    }
    // Lets the count be cancelled together with the calling coroutine.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A read, so no transaction flag; the Integer result reaches the caller through the
    // continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Column 0 is read by position because count(1) has no column name to look up.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // A count query always yields one row, but an empty cursor is still mapped to 0 rather
          // than leaving the result unset.
          if(_cursor.moveToFirst()) {
            final int _tmp;
            // The count is read as an int; for example, if two other works' configs contain the
            // uuid, the result is 2, and if none do it is 0.
            _tmp = _cursor.getInt(0);
            _result = _tmp;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          // Close the cursor, then release the pooled query, whether reading the count succeeded
          // or threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Every column maps straight to a String, int or boolean, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    // Returns an empty list because no ScheduleWork column needs a converter.
    return Collections.emptyList();
  }
}
