/*
 * Builds ScheduleShareViewModel objects from three providers: a repository, the schedule service
 * and the share API. get() resolves them in that order and passes them to newInstance, which calls
 * the constructor. create() assembles the factory from providers, and newInstance is for callers
 * that already hold all three objects.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.api.ScheduleShareApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleShareViewModel_Factory implements Factory<ScheduleShareViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  /**
   * The share API provider is the one dependency this factory has beyond the repository and
   * schedule service that the other schedule view models take.
   */
  private final Provider<ScheduleShareApi> shareApiProvider;

  public ScheduleShareViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<ScheduleShareApi> shareApiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.shareApiProvider = shareApiProvider;
  }

  @Override
  public ScheduleShareViewModel get() {
    // The providers are asked again on each call, so any sharing of dependencies between view
    // models follows the providers' scoping.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get(), shareApiProvider.get());
  }

  public static ScheduleShareViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<ScheduleShareApi> shareApiProvider) {
    return new ScheduleShareViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider, shareApiProvider);
  }

  public static ScheduleShareViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService, ScheduleShareApi shareApi) {
    return new ScheduleShareViewModel(baseRepository, scheduleService, shareApi);
  }
}
