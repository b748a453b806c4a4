/*
 * Builds ScheduleAlarmViewModel instances from a BaseRepository provider and a ScheduleService
 * provider. get() resolves both and calls newInstance, the static method that runs the
 * constructor. create() produces the factory from the two providers without resolving either one.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleAlarmViewModel_Factory implements Factory<ScheduleAlarmViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public ScheduleAlarmViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  /**
   * Returns a new ViewModel on each call. The repository provider is asked before the service
   * provider, matching the constructor's parameter order.
   */
  @Override
  public ScheduleAlarmViewModel get() {
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static ScheduleAlarmViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new ScheduleAlarmViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static ScheduleAlarmViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new ScheduleAlarmViewModel(baseRepository, scheduleService);
  }
}
