/*
 * Backs the schedule database with SQLite through Room: it declares six tables, checks an opened
 * file against that schema, and hands out one DAO per table group. createOpenHelper plugs a
 * RoomOpenHelper delegate into the SupportSQLiteOpenHelper built by the configured factory. That
 * delegate creates the tables on a fresh file, drops them on a destructive migration, and
 * validates every table after a migration. On open it also records the database and starts the
 * invalidation tracker, which watches the same six table names so observers of DAO queries learn
 * when a table changes. The DAO getters build each implementation lazily with this database object
 * and cache it in a volatile field, while clearAllTables empties all six tables in one transaction
 * and then compacts the file.
 */
package cn.eldalio.workplan.module.schedule;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao_Impl;
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao_Impl;
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao_Impl;
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao;
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao_Impl;
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao_Impl;
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schema version 7 of the schedule database. Each DDL statement in createAllTables has a matching
 * expected TableInfo in onValidateSchema. A column name, type, nullability or index changed in one
 * place must change in the other, or opening an existing file fails validation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScheduleDatabase_Impl extends ScheduleDatabase {
  // Cached project DAO, null until projectDao() first runs. It is volatile so a thread that reads
  // a non-null value also sees a fully built object without taking the lock.
  private volatile ScheduleProjectDao _scheduleProjectDao;

  // Cached by workDao(); null until that getter's first call.
  private volatile ScheduleWorkDao _scheduleWorkDao;

  // Cached by planDao(); null until that getter's first call.
  private volatile SchedulePlanDao _schedulePlanDao;

  // Cached by dutyDao(); null until that getter's first call.
  private volatile ScheduleDutyDao _scheduleDutyDao;

  // Cached by alarmDao(); null until that getter's first call.
  private volatile ScheduleAlarmDao _scheduleAlarmDao;

  // Cached by configDao(); null until that getter's first call.
  private volatile ScheduleConfigDao _scheduleConfigDao;

  // Builds the helper Room uses for every connection. The RoomOpenHelper callback decides whether
  // to create, migrate or validate, and the factory taken from the configuration produces the real
  // SQLite helper. The file name comes from configuration.name; a null name gives an in-memory
  // database under SupportSQLiteOpenHelper.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Delegate(7) fixes the schema version; when the file's stored version differs, RoomOpenHelper
    // runs the migration path and then calls onValidateSchema. The two trailing strings are the
    // hashes RoomOpenHelper compares with the one stored in room_master_table; the first is
    // identical to the value inserted in createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs on a fresh file, or after dropAllTables; IF NOT EXISTS keeps a table that is
        // already present. Every column is NOT NULL, so each mapped field needs a value on insert
        // or SQLite rejects the row. uuid is the sole primary key, so a repeated uuid hits the key
        // constraint, and the outcome is set by the DAO's conflict strategy.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleProject` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `remark` TEXT NOT NULL, `userId` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, `state` INTEGER NOT NULL, `alarm` INTEGER NOT NULL, `gmtCreate` TEXT NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleWork` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `userId` TEXT NOT NULL, `gmtBegin` TEXT NOT NULL, `gmtEnd` TEXT NOT NULL, `remark` TEXT NOT NULL, `theme` TEXT NOT NULL, `projectUuid` TEXT NOT NULL, `complex` INTEGER NOT NULL, `config` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, `fullDay` INTEGER NOT NULL, `state` INTEGER NOT NULL, `gmtCreate` TEXT NOT NULL, `subId` TEXT NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // This is a non-unique index on projectUuid. Its name, its single column and ASC order are
        // expected again in the ScheduleWork validation block, so renaming it here alone makes
        // validation fail.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScheduleWork_projectUuid` ON `ScheduleWork` (`projectUuid`)");
        // ScheduleConfig gets no index on projectUuid, unlike the Work, Plan, Duty and Alarm
        // tables. Its validation block expects an empty index set to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleConfig` (`uuid` TEXT NOT NULL, `autoDay` TEXT NOT NULL, `beginDay` TEXT NOT NULL, `dateFontSize` TEXT NOT NULL, `workFontSize` TEXT NOT NULL, `timeFontSize` TEXT NOT NULL, `workRadius` TEXT NOT NULL, `showLunar` INTEGER NOT NULL, `showFestival` INTEGER NOT NULL, `showBeginTime` INTEGER NOT NULL, `showEndTime` INTEGER NOT NULL, `showHLine` INTEGER NOT NULL, `fillCalendar` INTEGER NOT NULL, `showRemark` INTEGER NOT NULL, `remarkColor` TEXT NOT NULL, `showRemarkBubble` INTEGER NOT NULL, `showStat` INTEGER NOT NULL, `protectMode` INTEGER NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `extField4` TEXT NOT NULL, `extField5` TEXT NOT NULL, `projectUuid` TEXT NOT NULL, `remark` TEXT NOT NULL, `gmtCreate` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        // Has the same columns as ScheduleWork minus complex, fullDay and subId: 20 - 3 = 17
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SchedulePlan` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `userId` TEXT NOT NULL, `gmtBegin` TEXT NOT NULL, `gmtEnd` TEXT NOT NULL, `remark` TEXT NOT NULL, `theme` TEXT NOT NULL, `projectUuid` TEXT NOT NULL, `config` TEXT NOT NULL, `ordinal` INTEGER NOT NULL, `state` INTEGER NOT NULL, `gmtCreate` TEXT NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SchedulePlan_projectUuid` ON `SchedulePlan` (`projectUuid`)");
        // workUuid and secondWorkUuid are plain NOT NULL TEXT with no foreign key. SQLite
        // therefore never checks that they name an existing ScheduleWork row, and deleting a work
        // row does not touch the duty rows that name it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleDuty` (`uuid` TEXT NOT NULL, `day` TEXT NOT NULL, `userId` TEXT NOT NULL, `workUuid` TEXT NOT NULL, `secondWorkUuid` TEXT NOT NULL, `projectUuid` TEXT NOT NULL, `remark` TEXT NOT NULL, `gmtCreate` TEXT NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScheduleDuty_projectUuid` ON `ScheduleDuty` (`projectUuid`)");
        // As in ScheduleDuty, workUuid here carries no foreign key. The projectUuid index created
        // next is validated under the name index_ScheduleAlarm_projectUuid.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ScheduleAlarm` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `beforeDay` TEXT NOT NULL, `notifyTime` TEXT NOT NULL, `workUuid` TEXT NOT NULL, `projectUuid` TEXT NOT NULL, `alarm` INTEGER NOT NULL, `opened` INTEGER NOT NULL, `nextTime` TEXT NOT NULL, `remark` TEXT NOT NULL, `gmtCreate` TEXT NOT NULL, `extField1` TEXT NOT NULL, `extField2` TEXT NOT NULL, `extField3` TEXT NOT NULL, `cc` INTEGER NOT NULL, `cid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ScheduleAlarm_projectUuid` ON `ScheduleAlarm` (`projectUuid`)");
        // room_master_table is not one of the six entity tables: dropAllTables and clearAllTables
        // leave it in place. On open, RoomOpenHelper reads the hash stored here and refuses a file
        // whose hash matches neither expected value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // With a fixed id, INSERT OR REPLACE overwrites the same row on every run instead of
        // adding rows, so the table keeps a single hash.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28f6ceea058ea60cbe7e0896d759094c')");
      }

      // Used when Room discards data instead of migrating. All six tables are dropped while
      // room_master_table stays, and registered callbacks get onDestructiveMigration after the
      // drops. RoomOpenHelper then calls createAllTables to rebuild an empty schema.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleProject`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleWork`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleConfig`");
        _db.execSQL("DROP TABLE IF EXISTS `SchedulePlan`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleDuty`");
        _db.execSQL("DROP TABLE IF EXISTS `ScheduleAlarm`");
        // mCallbacks is null when no callback was registered. The indexed loop calls each one in
        // list order with the same connection.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Fires after createAllTables on a brand-new file, so registered callbacks can seed rows
      // into the empty tables. It does nothing beyond forwarding the event.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is set first and the invalidation tracker is initialised on this connection
      // next; the tracker sets up its change-log bookkeeping there. Both happen before the user
      // callbacks, so a callback can query and observe changes right away.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration SQL and clears any FTS sync triggers Room had created. None of
      // the six tables declared here is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after migration; whether the result is usable is decided in onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. The checks run in the order Project, Work, Config, Plan, Duty, Alarm
      // and return at the first mismatch, so the message names only that table even if later ones
      // also differ. A false result makes RoomOpenHelper throw with this message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase _db) {
        // Capacity 13 equals the 13 columns put below. Each Column gives the name, the SQLite
        // type, notNull, the primary-key position (1 for uuid as the first and only key column, 0
        // for the rest), no default value, and the origin.
        final HashMap<String, TableInfo.Column> _columnsScheduleProject = new HashMap<String, TableInfo.Column>(13);
        _columnsScheduleProject.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleProject.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the file must also have no foreign keys and no index on
        // ScheduleProject; an extra index there breaks equality.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleProject = new TableInfo("ScheduleProject", _columnsScheduleProject, _foreignKeysScheduleProject, _indicesScheduleProject);
        // Reads the live columns, foreign keys and indices from the file. A missing table yields
        // an empty description, which then fails the comparison below.
        final TableInfo _existingScheduleProject = TableInfo.read(_db, "ScheduleProject");
        // TableInfo.equals compares name, columns, foreign keys and indices. Column types must
        // match as declared: a column that is INTEGER in the file but TEXT here counts as
        // different.
        if (!_infoScheduleProject.equals(_existingScheduleProject)) {
          // The message pairs the table with its entity class and prints both descriptions, so the
          // expected and found schemas can be compared side by side.
          return new RoomOpenHelper.ValidationResult(false, "ScheduleProject(cn.eldalio.workplan.module.schedule.model.ScheduleProject).\n"
                  + " Expected:\n" + _infoScheduleProject + "\n"
                  + " Found:\n" + _existingScheduleProject);
        }
        // Capacity 20 matches the 20 columns below. Unlike the project table, one index is also
        // expected.
        final HashMap<String, TableInfo.Column> _columnsScheduleWork = new HashMap<String, TableInfo.Column>(20);
        _columnsScheduleWork.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("gmtBegin", new TableInfo.Column("gmtBegin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("gmtEnd", new TableInfo.Column("gmtEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("complex", new TableInfo.Column("complex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("fullDay", new TableInfo.Column("fullDay", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("subId", new TableInfo.Column("subId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleWork.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleWork = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleWork = new HashSet<TableInfo.Index>(1);
        // Index(name, unique = false, columns, orders) mirrors the CREATE INDEX statement: a
        // single ascending projectUuid column. A unique index, or the same column under another
        // name, would not match.
        _indicesScheduleWork.add(new TableInfo.Index("index_ScheduleWork_projectUuid", false, Arrays.asList("projectUuid"), Arrays.asList("ASC")));
        final TableInfo _infoScheduleWork = new TableInfo("ScheduleWork", _columnsScheduleWork, _foreignKeysScheduleWork, _indicesScheduleWork);
        final TableInfo _existingScheduleWork = TableInfo.read(_db, "ScheduleWork");
        if (!_infoScheduleWork.equals(_existingScheduleWork)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleWork(cn.eldalio.workplan.module.schedule.model.ScheduleWork).\n"
                  + " Expected:\n" + _infoScheduleWork + "\n"
                  + " Found:\n" + _existingScheduleWork);
        }
        // Capacity 28 matches the 28 columns, the widest table; every one of them must exist with
        // the exact type and NOT NULL shown.
        final HashMap<String, TableInfo.Column> _columnsScheduleConfig = new HashMap<String, TableInfo.Column>(28);
        _columnsScheduleConfig.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("autoDay", new TableInfo.Column("autoDay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("beginDay", new TableInfo.Column("beginDay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("dateFontSize", new TableInfo.Column("dateFontSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("workFontSize", new TableInfo.Column("workFontSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("timeFontSize", new TableInfo.Column("timeFontSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("workRadius", new TableInfo.Column("workRadius", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showLunar", new TableInfo.Column("showLunar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showFestival", new TableInfo.Column("showFestival", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showBeginTime", new TableInfo.Column("showBeginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showEndTime", new TableInfo.Column("showEndTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showHLine", new TableInfo.Column("showHLine", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("fillCalendar", new TableInfo.Column("fillCalendar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showRemark", new TableInfo.Column("showRemark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("remarkColor", new TableInfo.Column("remarkColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showRemarkBubble", new TableInfo.Column("showRemarkBubble", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("showStat", new TableInfo.Column("showStat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("protectMode", new TableInfo.Column("protectMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("extField4", new TableInfo.Column("extField4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("extField5", new TableInfo.Column("extField5", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleConfig.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleConfig = new HashSet<TableInfo.ForeignKey>(0);
        // No index is expected here, which matches the absence of a CREATE INDEX for
        // ScheduleConfig.
        final HashSet<TableInfo.Index> _indicesScheduleConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleConfig = new TableInfo("ScheduleConfig", _columnsScheduleConfig, _foreignKeysScheduleConfig, _indicesScheduleConfig);
        final TableInfo _existingScheduleConfig = TableInfo.read(_db, "ScheduleConfig");
        if (!_infoScheduleConfig.equals(_existingScheduleConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleConfig(cn.eldalio.workplan.module.schedule.model.ScheduleConfig).\n"
                  + " Expected:\n" + _infoScheduleConfig + "\n"
                  + " Found:\n" + _existingScheduleConfig);
        }
        // Capacity 17 for the 17 plan columns, followed by one expected projectUuid index.
        final HashMap<String, TableInfo.Column> _columnsSchedulePlan = new HashMap<String, TableInfo.Column>(17);
        _columnsSchedulePlan.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("gmtBegin", new TableInfo.Column("gmtBegin", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("gmtEnd", new TableInfo.Column("gmtEnd", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("theme", new TableInfo.Column("theme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("config", new TableInfo.Column("config", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("ordinal", new TableInfo.Column("ordinal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSchedulePlan.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSchedulePlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSchedulePlan = new HashSet<TableInfo.Index>(1);
        _indicesSchedulePlan.add(new TableInfo.Index("index_SchedulePlan_projectUuid", false, Arrays.asList("projectUuid"), Arrays.asList("ASC")));
        final TableInfo _infoSchedulePlan = new TableInfo("SchedulePlan", _columnsSchedulePlan, _foreignKeysSchedulePlan, _indicesSchedulePlan);
        final TableInfo _existingSchedulePlan = TableInfo.read(_db, "SchedulePlan");
        if (!_infoSchedulePlan.equals(_existingSchedulePlan)) {
          return new RoomOpenHelper.ValidationResult(false, "SchedulePlan(cn.eldalio.workplan.module.schedule.model.SchedulePlan).\n"
                  + " Expected:\n" + _infoSchedulePlan + "\n"
                  + " Found:\n" + _existingSchedulePlan);
        }
        // Capacity 13; workUuid and secondWorkUuid are checked only as NOT NULL TEXT, and there
        // are no key references.
        final HashMap<String, TableInfo.Column> _columnsScheduleDuty = new HashMap<String, TableInfo.Column>(13);
        _columnsScheduleDuty.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("day", new TableInfo.Column("day", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("workUuid", new TableInfo.Column("workUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("secondWorkUuid", new TableInfo.Column("secondWorkUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleDuty.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleDuty = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleDuty = new HashSet<TableInfo.Index>(1);
        _indicesScheduleDuty.add(new TableInfo.Index("index_ScheduleDuty_projectUuid", false, Arrays.asList("projectUuid"), Arrays.asList("ASC")));
        final TableInfo _infoScheduleDuty = new TableInfo("ScheduleDuty", _columnsScheduleDuty, _foreignKeysScheduleDuty, _indicesScheduleDuty);
        final TableInfo _existingScheduleDuty = TableInfo.read(_db, "ScheduleDuty");
        if (!_infoScheduleDuty.equals(_existingScheduleDuty)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleDuty(cn.eldalio.workplan.module.schedule.model.ScheduleDuty).\n"
                  + " Expected:\n" + _infoScheduleDuty + "\n"
                  + " Found:\n" + _existingScheduleDuty);
        }
        // Capacity 17 plus one projectUuid index; this is the last table checked before success.
        final HashMap<String, TableInfo.Column> _columnsScheduleAlarm = new HashMap<String, TableInfo.Column>(17);
        _columnsScheduleAlarm.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("beforeDay", new TableInfo.Column("beforeDay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("notifyTime", new TableInfo.Column("notifyTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("workUuid", new TableInfo.Column("workUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("projectUuid", new TableInfo.Column("projectUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("alarm", new TableInfo.Column("alarm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("opened", new TableInfo.Column("opened", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("nextTime", new TableInfo.Column("nextTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("remark", new TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("gmtCreate", new TableInfo.Column("gmtCreate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("extField1", new TableInfo.Column("extField1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("extField2", new TableInfo.Column("extField2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("extField3", new TableInfo.Column("extField3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("cc", new TableInfo.Column("cc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduleAlarm.put("cid", new TableInfo.Column("cid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleAlarm = new HashSet<TableInfo.Index>(1);
        _indicesScheduleAlarm.add(new TableInfo.Index("index_ScheduleAlarm_projectUuid", false, Arrays.asList("projectUuid"), Arrays.asList("ASC")));
        final TableInfo _infoScheduleAlarm = new TableInfo("ScheduleAlarm", _columnsScheduleAlarm, _foreignKeysScheduleAlarm, _indicesScheduleAlarm);
        final TableInfo _existingScheduleAlarm = TableInfo.read(_db, "ScheduleAlarm");
        if (!_infoScheduleAlarm.equals(_existingScheduleAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "ScheduleAlarm(cn.eldalio.workplan.module.schedule.model.ScheduleAlarm).\n"
                  + " Expected:\n" + _infoScheduleAlarm + "\n"
                  + " Found:\n" + _existingScheduleAlarm);
        }
        // Reached only when all six tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "28f6ceea058ea60cbe7e0896d759094c", "cc371a20cddea105f652138faa256c78");
    // Only the context, the file name and the callback above are passed; every other option keeps
    // the builder's default.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the SQLite implementation behind the
    // helper is chosen there rather than in this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Watches the six entity tables by name. No shadow tables or views exist, so both maps are
  // empty. A write through this database to any listed table marks it changed, and observers
  // registered for that table are notified.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ScheduleProject","ScheduleWork","ScheduleConfig","SchedulePlan","ScheduleDuty","ScheduleAlarm");
  }

  // Deletes every row from the six tables but keeps their schema and room_master_table.
  // assertNotMainThread throws on the main thread unless the configuration allows main-thread
  // queries.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened on the database object, not on _db, so Room's own bookkeeping,
      // including the invalidation tracker's sync, wraps the deletes.
      super.beginTransaction();
      // With no foreign keys, the delete order does not affect success. Inside the transaction,
      // either all six deletes commit or none do.
      _db.execSQL("DELETE FROM `ScheduleProject`");
      _db.execSQL("DELETE FROM `ScheduleWork`");
      _db.execSQL("DELETE FROM `ScheduleConfig`");
      _db.execSQL("DELETE FROM `SchedulePlan`");
      _db.execSQL("DELETE FROM `ScheduleDuty`");
      _db.execSQL("DELETE FROM `ScheduleAlarm`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after an exception; if setTransactionSuccessful was not reached,
      // the deletes are rolled back.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file. The returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when a caller's outer transaction is
      // still open, and in that case the freed space is not reclaimed on this call.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation reports. Room checks these
  // against the converters supplied to the builder. There are six entries, one per DAO getter
  // below.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScheduleProjectDao.class, ScheduleProjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleWorkDao.class, ScheduleWorkDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchedulePlanDao.class, SchedulePlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleDutyDao.class, ScheduleDutyDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleAlarmDao.class, ScheduleAlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScheduleConfigDao.class, ScheduleConfigDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Empty: this schema requires no auto-migration spec classes.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Declares no auto-migrations. An upgrade to version 7 has to be covered by migrations given
  // through the configuration, or by destructive fallback, which leads to dropAllTables.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return Arrays.asList();
  }

  // Uses double-checked lazy creation. The unlocked read serves every call after the first, and
  // the second null check under the lock stops two racing threads from each building an instance.
  // The DAO is built with this database, so its queries go through the same open helper and
  // invalidation tracker.
  @Override
  public ScheduleProjectDao projectDao() {
    if (_scheduleProjectDao != null) {
      return _scheduleProjectDao;
    } else {
      // All six getters lock on the database object itself, so first-time creation of different
      // DAOs is also serialised.
      synchronized(this) {
        if(_scheduleProjectDao == null) {
          _scheduleProjectDao = new ScheduleProjectDao_Impl(this);
        }
        return _scheduleProjectDao;
      }
    }
  }

  // Returns the one ScheduleWorkDao_Impl bound to this database, built on the first call under the
  // shared lock.
  @Override
  public ScheduleWorkDao workDao() {
    if (_scheduleWorkDao != null) {
      return _scheduleWorkDao;
    } else {
      synchronized(this) {
        if(_scheduleWorkDao == null) {
          _scheduleWorkDao = new ScheduleWorkDao_Impl(this);
        }
        return _scheduleWorkDao;
      }
    }
  }

  // Returns the one SchedulePlanDao_Impl for this database; later calls skip the lock once the
  // field is set.
  @Override
  public SchedulePlanDao planDao() {
    if (_schedulePlanDao != null) {
      return _schedulePlanDao;
    } else {
      synchronized(this) {
        if(_schedulePlanDao == null) {
          _schedulePlanDao = new SchedulePlanDao_Impl(this);
        }
        return _schedulePlanDao;
      }
    }
  }

  // Returns the one ScheduleDutyDao_Impl for this database, created lazily with the same null
  // check before and inside the lock.
  @Override
  public ScheduleDutyDao dutyDao() {
    if (_scheduleDutyDao != null) {
      return _scheduleDutyDao;
    } else {
      synchronized(this) {
        if(_scheduleDutyDao == null) {
          _scheduleDutyDao = new ScheduleDutyDao_Impl(this);
        }
        return _scheduleDutyDao;
      }
    }
  }

  // Returns the one ScheduleAlarmDao_Impl for this database; a concurrent first call waits on the
  // lock and then reuses the instance already stored.
  @Override
  public ScheduleAlarmDao alarmDao() {
    if (_scheduleAlarmDao != null) {
      return _scheduleAlarmDao;
    } else {
      synchronized(this) {
        if(_scheduleAlarmDao == null) {
          _scheduleAlarmDao = new ScheduleAlarmDao_Impl(this);
        }
        return _scheduleAlarmDao;
      }
    }
  }

  // Returns the one ScheduleConfigDao_Impl for this database, cached in the volatile field after
  // its first construction.
  @Override
  public ScheduleConfigDao configDao() {
    if (_scheduleConfigDao != null) {
      return _scheduleConfigDao;
    } else {
      synchronized(this) {
        if(_scheduleConfigDao == null) {
          _scheduleConfigDao = new ScheduleConfigDao_Impl(this);
        }
        return _scheduleConfigDao;
      }
    }
  }
}
