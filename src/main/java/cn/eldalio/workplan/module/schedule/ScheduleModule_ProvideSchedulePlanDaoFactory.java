/*
 * Supplies SchedulePlanDao to Dagger. The stored provider yields the ScheduleDatabase at get()
 * time, and the static provideSchedulePlanDao forwards it to
 * ScheduleModule.INSTANCE.provideSchedulePlanDao, rejecting a null result.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideSchedulePlanDaoFactory implements Factory<SchedulePlanDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideSchedulePlanDaoFactory(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public SchedulePlanDao get() {
    // The database is fetched per call, so this factory depends on the ScheduleDatabase binding
    // being available first.
    return provideSchedulePlanDao(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideSchedulePlanDaoFactory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    return new ScheduleModule_ProvideSchedulePlanDaoFactory(appDatabaseProvider);
  }

  public static SchedulePlanDao provideSchedulePlanDao(ScheduleDatabase appDatabase) {
    // Throws rather than returning null if the module yields no DAO.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideSchedulePlanDao(appDatabase));
  }
}
