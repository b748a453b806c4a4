/*
 * Supplies the schedule database and its six DAOs through Dagger. The database is built once per
 * component from the application context. Every DAO provider asks that single instance for its
 * DAO, so all DAOs read and write the same tables.
 */
package cn.eldalio.workplan.module.schedule

import android.content.Context
import androidx.room.Room
import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
object ScheduleModule {

    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext appContext: Context): ScheduleDatabase {
        // Each addMigrations call adds to the builder's set, and Room picks the path from the
        // stored version up to 7 out of that set. Leaving one out breaks upgrades from every
        // version below it.
        return Room.databaseBuilder(appContext, ScheduleDatabase::class.java, "ScheduleDb12")
            .addMigrations(MIGRATION_1_2)
            .addMigrations(MIGRATION_2_3)
            .addMigrations(MIGRATION_3_4)
            .addMigrations(MIGRATION_4_5)
            .addMigrations(MIGRATION_5_6)
            .addMigrations(MIGRATION_6_7)
            .build()
    }

    /**
     * This provider is unscoped, so each injection calls projectDao() again on the shared
     * database.
     */
    @Provides
    fun provideScheduleProjectDao(appDatabase: ScheduleDatabase): ScheduleProjectDao {
        return appDatabase.projectDao()
    }

    @Provides
    fun provideScheduleWorkDao(appDatabase: ScheduleDatabase): ScheduleWorkDao {
        return appDatabase.workDao()
    }

    @Provides
    fun provideSchedulePlanDao(appDatabase: ScheduleDatabase): SchedulePlanDao {
        return appDatabase.planDao()
    }

    @Provides
    fun provideScheduleDutyDao(appDatabase: ScheduleDatabase): ScheduleDutyDao {
        return appDatabase.dutyDao()
    }

    @Provides
    fun provideScheduleAlarmDao(appDatabase: ScheduleDatabase): ScheduleAlarmDao {
        return appDatabase.alarmDao()
    }

    @Provides
    fun provideDao5(appDatabase: ScheduleDatabase): ScheduleConfigDao {
        return appDatabase.configDao()
    }
}
