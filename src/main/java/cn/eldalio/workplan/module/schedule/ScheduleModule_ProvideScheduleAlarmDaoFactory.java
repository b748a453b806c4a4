/*
 * Supplies ScheduleAlarmDao to Dagger from the schedule database. The factory stores a
 * ScheduleDatabase provider; get() reads the database from it and passes it to
 * provideScheduleAlarmDao, which delegates to ScheduleModule.INSTANCE and throws on a null DAO.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideScheduleAlarmDaoFactory implements Factory<ScheduleAlarmDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideScheduleAlarmDaoFactory(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ScheduleAlarmDao get() {
    // The database provider is asked again on every call, not once in the constructor.
    return provideScheduleAlarmDao(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideScheduleAlarmDaoFactory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    return new ScheduleModule_ProvideScheduleAlarmDaoFactory(appDatabaseProvider);
  }

  public static ScheduleAlarmDao provideScheduleAlarmDao(ScheduleDatabase appDatabase) {
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideScheduleAlarmDao(appDatabase));
  }
}
