/*
 * Supplies the ScheduleDatabase to Dagger: get() takes a Context from its provider and passes it
 * to provideAppDatabase, which calls ScheduleModule.INSTANCE.provideAppDatabase and rejects a null
 * result. The schedule DAO factories take this database as their input.
 */
package cn.eldalio.workplan.module.schedule;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScheduleModule_ProvideAppDatabaseFactory implements Factory<ScheduleDatabase> {
  private final Provider<Context> appContextProvider;

  public ScheduleModule_ProvideAppDatabaseFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public ScheduleDatabase get() {
    return provideAppDatabase(appContextProvider.get());
  }

  public static ScheduleModule_ProvideAppDatabaseFactory create(
      Provider<Context> appContextProvider) {
    return new ScheduleModule_ProvideAppDatabaseFactory(appContextProvider);
  }

  public static ScheduleDatabase provideAppDatabase(Context appContext) {
    // Each get() calls the module method again, because this factory keeps no cached database.
    return Preconditions.checkNotNullFromProvides(ScheduleModule.INSTANCE.provideAppDatabase(appContext));
  }
}
