/*
 * Supplies ScheduleWorkDao to Dagger. The factory holds a ScheduleDatabase provider; get() reads
 * the database from it and hands it to provideScheduleWorkDao, which calls
 * ScheduleModule.INSTANCE.provideScheduleWorkDao and throws if that returns null.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideScheduleWorkDaoFactory implements Factory<ScheduleWorkDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideScheduleWorkDaoFactory(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ScheduleWorkDao get() {
    // The provider is consulted on every call, so no database reference is held between calls.
    return provideScheduleWorkDao(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideScheduleWorkDaoFactory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    return new ScheduleModule_ProvideScheduleWorkDaoFactory(appDatabaseProvider);
  }

  public static ScheduleWorkDao provideScheduleWorkDao(ScheduleDatabase appDatabase) {
    // checkNotNullFromProvides turns a null DAO into an immediate failure at injection.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideScheduleWorkDao(appDatabase));
  }
}
