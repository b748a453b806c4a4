/*
 * Creates ScheduleWorkViewModel objects from a repository provider and a schedule-service
 * provider. Each get() resolves the repository, then the service, and hands both to newInstance,
 * which calls the constructor. create() builds the factory from providers, and newInstance accepts
 * dependencies that are already resolved.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleWorkViewModel_Factory implements Factory<ScheduleWorkViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public ScheduleWorkViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  @Override
  public ScheduleWorkViewModel get() {
    // The providers are queried on every call, so whether view models share dependencies is set by
    // the providers' scopes.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static ScheduleWorkViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new ScheduleWorkViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static ScheduleWorkViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new ScheduleWorkViewModel(baseRepository, scheduleService);
  }
}
