/*
 * Creates ScheduleMasterViewModel instances from providers of BaseRepository, ScheduleService and
 * PhotoImportService. get() resolves all three in that order and passes them to newInstance, the
 * static method that invokes the constructor. create() builds the factory from the providers
 * without resolving any of them. PhotoImportService_Factory needs a ScheduleService of its own, so
 * this ViewModel depends on ScheduleService both directly and through the import service.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleMasterViewModel_Factory implements Factory<ScheduleMasterViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  private final Provider<PhotoImportService> photoImportServiceProvider;

  public ScheduleMasterViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.photoImportServiceProvider = photoImportServiceProvider;
  }

  /**
   * Each call returns a new ScheduleMasterViewModel. The factory keeps no reference to it or to
   * the dependencies it resolved.
   */
  @Override
  public ScheduleMasterViewModel get() {
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get(), photoImportServiceProvider.get());
  }

  public static ScheduleMasterViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    return new ScheduleMasterViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider, photoImportServiceProvider);
  }

  /**
   * Builds the ViewModel from dependencies that are already resolved, bypassing the Provider
   * wrappers. The argument order follows the ScheduleMasterViewModel constructor.
   */
  public static ScheduleMasterViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService, PhotoImportService photoImportService) {
    return new ScheduleMasterViewModel(baseRepository, scheduleService, photoImportService);
  }
}
