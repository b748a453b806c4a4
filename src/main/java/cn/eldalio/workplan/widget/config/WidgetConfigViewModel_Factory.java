/*
 * Creates WidgetConfigViewModel objects for Dagger. The constructor stores the two Providers. Each
 * get() call takes one BaseRepository and one ScheduleService from them and passes both to
 * newInstance, which runs the view-model constructor. create() builds the factory, and newInstance
 * serves callers that already hold both dependencies.
 */
package cn.eldalio.workplan.widget.config;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WidgetConfigViewModel_Factory implements Factory<WidgetConfigViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  public WidgetConfigViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  @Override
  public WidgetConfigViewModel get() {
    // The providers are queried on every call, so each call returns a new view model; whether the
    // repository and service are shared depends on how their own bindings are scoped.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get());
  }

  public static WidgetConfigViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider) {
    return new WidgetConfigViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider);
  }

  public static WidgetConfigViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService) {
    return new WidgetConfigViewModel(baseRepository, scheduleService);
  }
}
