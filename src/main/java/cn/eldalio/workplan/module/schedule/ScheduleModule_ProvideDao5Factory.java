/*
 * Supplies the ScheduleConfigDao bound under the name provideDao5: get() obtains the
 * ScheduleDatabase from its provider and hands it to ScheduleModule.INSTANCE.provideDao5, whose
 * result must be non-null.
 */
package cn.eldalio.workplan.module.schedule;

import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideDao5Factory implements Factory<ScheduleConfigDao> {
  private final Provider<ScheduleDatabase> appDatabaseProvider;

  public ScheduleModule_ProvideDao5Factory(Provider<ScheduleDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ScheduleConfigDao get() {
    return provideDao5(appDatabaseProvider.get());
  }

  public static ScheduleModule_ProvideDao5Factory create(
      Provider<ScheduleDatabase> appDatabaseProvider) {
    return new ScheduleModule_ProvideDao5Factory(appDatabaseProvider);
  }

  public static ScheduleConfigDao provideDao5(ScheduleDatabase appDatabase) {
    // ScheduleModule is reached through its INSTANCE field, so the module method runs on one
    // shared object.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideDao5(appDatabase));
  }
}
