/*
 * Builds SchedulePlanViewModel objects from two providers, a repository and the schedule service.
 * get() resolves both, repository first, and passes them to newInstance, which calls the
 * constructor. create() builds the factory from providers, and newInstance serves callers whose
 * dependencies are already resolved.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePlanViewModel_Factory implements Factory<SchedulePlanViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public SchedulePlanViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  @Override
  public SchedulePlanViewModel get() {
    // Fresh get() calls on the providers happen each time, so sharing between view models follows
    // the providers' scoping, not this class.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static SchedulePlanViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new SchedulePlanViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static SchedulePlanViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new SchedulePlanViewModel(baseRepository, scheduleService);
  }
}
