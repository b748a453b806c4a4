/*
 * Supplies ScheduleProjectDao to Dagger. get() pulls the ScheduleDatabase from the provider given
 * at construction and passes it to the static provideScheduleProjectDao, which obtains the DAO
 * from ScheduleModule.INSTANCE and checks it is non-null.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideScheduleProjectDaoFactory implements Factory<ScheduleProjectDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideScheduleProjectDaoFactory(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ScheduleProjectDao get() {
    return provideScheduleProjectDao(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideScheduleProjectDaoFactory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    // create() builds a new factory around the provider and performs no lookup itself.
    return new ScheduleModule_ProvideScheduleProjectDaoFactory(appDatabaseProvider);
  }

  public static ScheduleProjectDao provideScheduleProjectDao(ScheduleDatabase appDatabase) {
    // The static form lets the DAO be built directly from a database without a factory instance.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideScheduleProjectDao(appDatabase));
  }
}
