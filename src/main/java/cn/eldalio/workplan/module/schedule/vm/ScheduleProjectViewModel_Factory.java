/*
 * Creates ScheduleProjectViewModel objects from a repository provider and a schedule-service
 * provider. Each get() resolves the repository and then the service and passes both to
 * newInstance, which invokes the constructor. create() builds the factory, and newInstance lets
 * callers supply resolved dependencies directly.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleProjectViewModel_Factory implements Factory<ScheduleProjectViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public ScheduleProjectViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  @Override
  public ScheduleProjectViewModel get() {
    // The providers are queried on each call, so whether two view models share dependencies
    // depends on the providers' scopes.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static ScheduleProjectViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new ScheduleProjectViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static ScheduleProjectViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new ScheduleProjectViewModel(baseRepository, scheduleService);
  }
}
