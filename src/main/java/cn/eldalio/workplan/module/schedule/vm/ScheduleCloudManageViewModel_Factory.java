/*
 * Produces ScheduleCloudManageViewModel instances from two Providers: a BaseRepository, and a
 * ScheduleService stored under the name baseServiceProvider. get() resolves both and delegates to
 * newInstance, the static path that actually calls the constructor. create() only wraps the
 * providers in a new factory.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleCloudManageViewModel_Factory implements Factory<ScheduleCloudManageViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> baseServiceProvider;

  public ScheduleCloudManageViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> baseServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.baseServiceProvider = baseServiceProvider;
  }

  /**
   * Builds a fresh ViewModel on every call, asking the repository provider first and the service
   * provider second. Nothing is retained between calls.
   */
  @Override
  public ScheduleCloudManageViewModel get() {
    return newInstance(baseRepositoryProvider.get(), baseServiceProvider.get());
  }

  public static ScheduleCloudManageViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> baseServiceProvider) {
    return new ScheduleCloudManageViewModel_Factory(baseRepositoryProvider, baseServiceProvider);
  }

  public static ScheduleCloudManageViewModel newInstance(BaseRepository baseRepository,
      ScheduleService baseService) {
    return new ScheduleCloudManageViewModel(baseRepository, baseService);
  }
}
