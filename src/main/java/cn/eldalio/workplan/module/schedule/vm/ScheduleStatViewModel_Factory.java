/*
 * Builds ScheduleStatViewModel objects from a repository provider and a schedule-service provider.
 * get() resolves the repository first, then the service, and passes both to newInstance, which
 * runs the constructor. create() constructs the factory, and newInstance serves callers whose
 * dependencies are already resolved.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleStatViewModel_Factory implements Factory<ScheduleStatViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public ScheduleStatViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  @Override
  public ScheduleStatViewModel get() {
    // Each call asks the providers again, so two view models share a dependency only if its
    // provider is scoped that way.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static ScheduleStatViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new ScheduleStatViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static ScheduleStatViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new ScheduleStatViewModel(baseRepository, scheduleService);
  }
}
