/*
 * Supplies ScheduleDutyDao to Dagger. get() resolves the ScheduleDatabase through the stored
 * provider, then the static provideScheduleDutyDao asks ScheduleModule.INSTANCE for the DAO and
 * passes it through a non-null check.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideScheduleDutyDaoFactory implements Factory<ScheduleDutyDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideScheduleDutyDaoFactory(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ScheduleDutyDao get() {
    return provideScheduleDutyDao(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideScheduleDutyDaoFactory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    // create() only wraps the given provider; no database is opened until get() runs.
    return new ScheduleModule_ProvideScheduleDutyDaoFactory(appDatabaseProvider);
  }

  public static ScheduleDutyDao provideScheduleDutyDao(ScheduleDatabase appDatabase) {
    // A null from the module method becomes an exception here, so callers never receive a null
    // DAO.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideScheduleDutyDao(appDatabase));
  }
}
