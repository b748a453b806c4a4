/*
 * Maps ScheduleConfig objects to and from the ScheduleConfig SQLite table through Room, as suspend
 * functions that take a Kotlin Continuation. One insertion adapter turns an object into 28 bound
 * parameters for an INSERT OR REPLACE, one shared DELETE statement empties the table, and a
 * single-row SELECT rebuilds an object column by column. Both writes run inside an explicit
 * begin/commit/end transaction on the one RoomDatabase held by the instance. Reads attach a
 * cancellation signal so a cancelled coroutine can stop the query. The column order in the insert
 * SQL, the bind indices and the constructor argument order in the read must all stay aligned.
 */
package cn.eldalio.workplan.module.schedule.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cn.eldalio.workplan.module.schedule.model.ScheduleConfig;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ScheduleConfigDao against one RoomDatabase supplied at construction; each method
 * hands a Callable to CoroutinesRoom.execute and returns whatever that call returns, which is
 * either the result or a suspension marker for the caller's coroutine.
 */
@SuppressWarnings("unchecked")
public final class ScheduleConfigDao_Impl implements ScheduleConfigDao {
  /**
   * Database that owns every connection, transaction and statement this DAO uses; both the adapter
   * and the shared statement are bound to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Compiles the insert SQL once and reuses it for every set call, binding a fresh ScheduleConfig
   * into it each time.
   */
  private final EntityInsertionAdapter<ScheduleConfig> __insertionAdapterOfScheduleConfig;

  /**
   * Reusable compiled DELETE; callers must acquire it and release it in matching pairs so the
   * pooled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  /**
   * Only builds the adapter and statement objects; their SQL is compiled lazily by Room when first
   * used, so no query runs here.
   */
  public ScheduleConfigDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A row that clashes with an existing key is replaced rather than raising a constraint error,
    // so set behaves as an upsert.
    this.__insertionAdapterOfScheduleConfig = new EntityInsertionAdapter<ScheduleConfig>(__db) {
      @Override
      public String createQuery() {
        // The 28 column names and 28 placeholders pair up by position: a column's index in this
        // list is the index bind uses, for example uuid is 1, showLunar is 8 and cid is 28.
        return "INSERT OR REPLACE INTO `ScheduleConfig` (`uuid`,`autoDay`,`beginDay`,`dateFontSize`,`workFontSize`,`timeFontSize`,`workRadius`,`showLunar`,`showFestival`,`showBeginTime`,`showEndTime`,`showHLine`,`fillCalendar`,`showRemark`,`remarkColor`,`showRemarkBubble`,`showStat`,`protectMode`,`extField1`,`extField2`,`extField3`,`extField4`,`extField5`,`projectUuid`,`remark`,`gmtCreate`,`cc`,`cid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds every placeholder in column order; nullable strings become SQL NULL when absent,
      // booleans become 1 or 0, and cc is bound directly as a number.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleConfig value) {
        // Each nullable text field needs this branch because bindString is not given null here; a
        // null uuid, for instance, is stored as NULL in column 1.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getAutoDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAutoDay());
        }
        if (value.getBeginDay() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBeginDay());
        }
        if (value.getDateFontSize() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDateFontSize());
        }
        if (value.getWorkFontSize() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getWorkFontSize());
        }
        if (value.getTimeFontSize() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTimeFontSize());
        }
        if (value.getWorkRadius() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWorkRadius());
        }
        // SQLite has no boolean type, so each flag is stored as an integer: showLunar true binds 1
        // at index 8 and false binds 0.
        final int _tmp;
        _tmp = value.getShowLunar() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowFestival() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getShowBeginTime() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getShowEndTime() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getShowHLine() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFillCalendar() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getShowRemark() ? 1 : 0;
        stmt.bindLong(14, _tmp_6);
        if (value.getRemarkColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemarkColor());
        }
        final int _tmp_7;
        _tmp_7 = value.getShowRemarkBubble() ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getShowStat() ? 1 : 0;
        stmt.bindLong(17, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getProtectMode() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        if (value.getExtField1() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getExtField1());
        }
        if (value.getExtField2() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getExtField2());
        }
        if (value.getExtField3() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getExtField3());
        }
        if (value.getExtField4() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getExtField4());
        }
        if (value.getExtField5() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getExtField5());
        }
        if (value.getProjectUuid() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getProjectUuid());
        }
        if (value.getRemark() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getRemark());
        }
        if (value.getGmtCreate() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getGmtCreate());
        }
        // cc is a primitive int and so has no null branch; a value of 3 is bound as the long 3 at
        // index 27.
        stmt.bindLong(27, value.getCc());
        if (value.getCid() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getCid());
        }
      }
    };
    // Deletes every row with no WHERE clause; on an empty table it simply affects zero rows.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScheduleConfig";
        return _query;
      }
    };
  }

  /**
   * Stores one ScheduleConfig, replacing any row it conflicts with; the true flag tells Room the
   * block is a transactional write.
   */
  @Override
  public Object set(final ScheduleConfig item, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert is wrapped in its own transaction so it either commits fully or is rolled
        // back if insert throws.
        __db.beginTransaction();
        try {
          // Runs the prepared INSERT OR REPLACE with item's values bound by the adapter.
          __insertionAdapterOfScheduleConfig.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Without setTransactionSuccessful having run, ending here rolls the change back, which
          // is what happens when insert throws.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Removes all stored configurations in one transactional write and completes with Unit.
   */
  @Override
  public Object clearAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction starts and released only after it ends,
        // so it is never returned to the pool while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release must follow endTransaction and sit in finally so the shared statement is given
          // back even when the delete throws.
          __preparedStmtOfClearAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Reads at most one configuration, completing with null when the table is empty; false marks
   * this as a read, not a transaction.
   */
  @Override
  public Object realGet(final Continuation<? super ScheduleConfig> continuation) {
    // LIMIT 1 with no ORDER BY means that, when several rows exist, which one comes back is left
    // to SQLite.
    final String _sql = "SELECT * FROM ScheduleConfig limit 1";
    // Zero is the argument count, since the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancelling the calling coroutine triggers this signal, which lets Room abort the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ScheduleConfig>() {
      @Override
      public ScheduleConfig call() throws Exception {
        // The false argument leaves result-cursor copying off; the cursor is closed in the finally
        // block below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name because SELECT * does not fix column positions; if a
          // column is missing the lookup throws instead of reading the wrong field.
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfAutoDay = CursorUtil.getColumnIndexOrThrow(_cursor, "autoDay");
          final int _cursorIndexOfBeginDay = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDay");
          final int _cursorIndexOfDateFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "dateFontSize");
          final int _cursorIndexOfWorkFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "workFontSize");
          final int _cursorIndexOfTimeFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "timeFontSize");
          final int _cursorIndexOfWorkRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "workRadius");
          final int _cursorIndexOfShowLunar = CursorUtil.getColumnIndexOrThrow(_cursor, "showLunar");
          final int _cursorIndexOfShowFestival = CursorUtil.getColumnIndexOrThrow(_cursor, "showFestival");
          final int _cursorIndexOfShowBeginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showBeginTime");
          final int _cursorIndexOfShowEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "showEndTime");
          final int _cursorIndexOfShowHLine = CursorUtil.getColumnIndexOrThrow(_cursor, "showHLine");
          final int _cursorIndexOfFillCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "fillCalendar");
          final int _cursorIndexOfShowRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "showRemark");
          final int _cursorIndexOfRemarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "remarkColor");
          final int _cursorIndexOfShowRemarkBubble = CursorUtil.getColumnIndexOrThrow(_cursor, "showRemarkBubble");
          final int _cursorIndexOfShowStat = CursorUtil.getColumnIndexOrThrow(_cursor, "showStat");
          final int _cursorIndexOfProtectMode = CursorUtil.getColumnIndexOrThrow(_cursor, "protectMode");
          final int _cursorIndexOfExtField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField1");
          final int _cursorIndexOfExtField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField2");
          final int _cursorIndexOfExtField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField3");
          final int _cursorIndexOfExtField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField4");
          final int _cursorIndexOfExtField5 = CursorUtil.getColumnIndexOrThrow(_cursor, "extField5");
          final int _cursorIndexOfProjectUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "projectUuid");
          final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
          final int _cursorIndexOfGmtCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "gmtCreate");
          final int _cursorIndexOfCc = CursorUtil.getColumnIndexOrThrow(_cursor, "cc");
          final int _cursorIndexOfCid = CursorUtil.getColumnIndexOrThrow(_cursor, "cid");
          final ScheduleConfig _result;
          // moveToFirst returns false on an empty result, which routes to the null branch;
          // otherwise only the first row is read.
          if(_cursor.moveToFirst()) {
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpAutoDay;
            if (_cursor.isNull(_cursorIndexOfAutoDay)) {
              _tmpAutoDay = null;
            } else {
              _tmpAutoDay = _cursor.getString(_cursorIndexOfAutoDay);
            }
            final String _tmpBeginDay;
            if (_cursor.isNull(_cursorIndexOfBeginDay)) {
              _tmpBeginDay = null;
            } else {
              _tmpBeginDay = _cursor.getString(_cursorIndexOfBeginDay);
            }
            final String _tmpDateFontSize;
            if (_cursor.isNull(_cursorIndexOfDateFontSize)) {
              _tmpDateFontSize = null;
            } else {
              _tmpDateFontSize = _cursor.getString(_cursorIndexOfDateFontSize);
            }
            final String _tmpWorkFontSize;
            if (_cursor.isNull(_cursorIndexOfWorkFontSize)) {
              _tmpWorkFontSize = null;
            } else {
              _tmpWorkFontSize = _cursor.getString(_cursorIndexOfWorkFontSize);
            }
            final String _tmpTimeFontSize;
            if (_cursor.isNull(_cursorIndexOfTimeFontSize)) {
              _tmpTimeFontSize = null;
            } else {
              _tmpTimeFontSize = _cursor.getString(_cursorIndexOfTimeFontSize);
            }
            final String _tmpWorkRadius;
            if (_cursor.isNull(_cursorIndexOfWorkRadius)) {
              _tmpWorkRadius = null;
            } else {
              _tmpWorkRadius = _cursor.getString(_cursorIndexOfWorkRadius);
            }
            // Any nonzero stored integer reads back as true, so 1 and even 2 give true and only 0
            // gives false.
            final boolean _tmpShowLunar;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowLunar);
            _tmpShowLunar = _tmp != 0;
            final boolean _tmpShowFestival;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowFestival);
            _tmpShowFestival = _tmp_1 != 0;
            final boolean _tmpShowBeginTime;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBeginTime);
            _tmpShowBeginTime = _tmp_2 != 0;
            final boolean _tmpShowEndTime;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowEndTime);
            _tmpShowEndTime = _tmp_3 != 0;
            final boolean _tmpShowHLine;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowHLine);
            _tmpShowHLine = _tmp_4 != 0;
            final boolean _tmpFillCalendar;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFillCalendar);
            _tmpFillCalendar = _tmp_5 != 0;
            final boolean _tmpShowRemark;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfShowRemark);
            _tmpShowRemark = _tmp_6 != 0;
            final String _tmpRemarkColor;
            if (_cursor.isNull(_cursorIndexOfRemarkColor)) {
              _tmpRemarkColor = null;
            } else {
              _tmpRemarkColor = _cursor.getString(_cursorIndexOfRemarkColor);
            }
            final boolean _tmpShowRemarkBubble;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfShowRemarkBubble);
            _tmpShowRemarkBubble = _tmp_7 != 0;
            final boolean _tmpShowStat;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfShowStat);
            _tmpShowStat = _tmp_8 != 0;
            final boolean _tmpProtectMode;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfProtectMode);
            _tmpProtectMode = _tmp_9 != 0;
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
            final String _tmpExtField4;
            if (_cursor.isNull(_cursorIndexOfExtField4)) {
              _tmpExtField4 = null;
            } else {
              _tmpExtField4 = _cursor.getString(_cursorIndexOfExtField4);
            }
            final String _tmpExtField5;
            if (_cursor.isNull(_cursorIndexOfExtField5)) {
              _tmpExtField5 = null;
            } else {
              _tmpExtField5 = _cursor.getString(_cursorIndexOfExtField5);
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
            // Read without a null check because the constructor takes a plain int for cc.
            final int _tmpCc;
            _tmpCc = _cursor.getInt(_cursorIndexOfCc);
            final String _tmpCid;
            if (_cursor.isNull(_cursorIndexOfCid)) {
              _tmpCid = null;
            } else {
              _tmpCid = _cursor.getString(_cursorIndexOfCid);
            }
            // Arguments are passed in the same order as the insert columns; swapping two string
            // fields here would compile yet silently mix up stored values.
            _result = new ScheduleConfig(_tmpUuid,_tmpAutoDay,_tmpBeginDay,_tmpDateFontSize,_tmpWorkFontSize,_tmpTimeFontSize,_tmpWorkRadius,_tmpShowLunar,_tmpShowFestival,_tmpShowBeginTime,_tmpShowEndTime,_tmpShowHLine,_tmpFillCalendar,_tmpShowRemark,_tmpRemarkColor,_tmpShowRemarkBubble,_tmpShowStat,_tmpProtectMode,_tmpExtField1,_tmpExtField2,_tmpExtField3,_tmpExtField4,_tmpExtField5,_tmpProjectUuid,_tmpRemark,_tmpGmtCreate,_tmpCc,_tmpCid);
          } else {
            // An empty table yields null rather than an exception, so callers must handle a
            // missing configuration.
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query happen whether mapping succeeds or
          // throws, so repeated reads do not leak statements.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Forwards to the default body declared in the ScheduleConfigDao interface, passing this DAO so
   * that body can call the other methods here.
   */
  @Override
  public Object get(final Continuation<? super ScheduleConfig> continuation) {
    return ScheduleConfigDao.DefaultImpls.get(this, continuation);
  }

  /**
   * Reports to Room that this DAO needs no type converters, which fits the mapping above using
   * only strings, integers and booleans.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
