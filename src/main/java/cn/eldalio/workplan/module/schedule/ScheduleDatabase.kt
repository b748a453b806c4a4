/*
 * Declares the Room schema for six schedule tables at version 7, plus the migrations that upgrade
 * older databases. Every migration only adds columns to ScheduleConfig. Together they form an
 * unbroken chain from 1 to 7, so a database at any earlier version is upgraded by running them in
 * order. For example, a database at version 4 runs 4→5, then 5→6, then 6→7.
 */
package cn.eldalio.workplan.module.schedule

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao
import cn.eldalio.workplan.module.schedule.model.ScheduleAlarm
import cn.eldalio.workplan.module.schedule.model.ScheduleConfig
import cn.eldalio.workplan.module.schedule.model.ScheduleDuty
import cn.eldalio.workplan.module.schedule.model.SchedulePlan
import cn.eldalio.workplan.module.schedule.model.ScheduleProject
import cn.eldalio.workplan.module.schedule.model.ScheduleWork

/**
 * The version must equal the end of the last migration. If it is raised without a matching
 * Migration, Room fails when it opens an existing database, because the builder sets no
 * destructive fallback.
 */
@Database(version = 7, entities = [ScheduleProject::class,ScheduleWork::class,ScheduleAlarm::class,SchedulePlan::class, ScheduleDuty::class,ScheduleConfig::class])
abstract class ScheduleDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these accessors; each returns the DAO for one of the listed
     * entities.
     */
    abstract fun projectDao(): ScheduleProjectDao
    abstract fun workDao(): ScheduleWorkDao
    abstract fun planDao(): SchedulePlanDao
    abstract fun dutyDao(): ScheduleDutyDao
    abstract fun alarmDao(): ScheduleAlarmDao
    abstract fun configDao(): ScheduleConfigDao
}

val MIGRATION_1_2: Migration = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a default is given, and that default
        // also fills the new column in rows that already exist.
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN dateFontSize TEXT NOT NULL DEFAULT '17'")
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN showEndTime INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_2_3: Migration = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN timeFontSize TEXT NOT NULL DEFAULT '11'")
    }
}
val MIGRATION_3_4: Migration = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN workFontSize TEXT NOT NULL DEFAULT '11'")
    }
}
val MIGRATION_4_5: Migration = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN workRadius TEXT NOT NULL DEFAULT '4'")
    }
}
val MIGRATION_5_6: Migration = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN remarkColor TEXT NOT NULL DEFAULT ''")
    }
}
val MIGRATION_6_7: Migration = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE ScheduleConfig ADD COLUMN showRemarkBubble INTEGER NOT NULL DEFAULT 1")
    }
}
