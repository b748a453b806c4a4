/*
 * Builds SchedulePhotoImportViewModel objects for the dependency graph from three providers. Each
 * get() call pulls one value from the repository, schedule service and photo-import service
 * providers, in that order, and passes them to newInstance, which runs the view model constructor.
 * create() wires a factory from providers, and newInstance builds the view model from objects that
 * are already resolved.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchedulePhotoImportViewModel_Factory implements Factory<SchedulePhotoImportViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  private final Provider<PhotoImportService> photoImportServiceProvider;

  public SchedulePhotoImportViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.photoImportServiceProvider = photoImportServiceProvider;
  }

  @Override
  public SchedulePhotoImportViewModel get() {
    // Every call asks the providers again, so whether two view models share a repository or
    // service depends on how each provider is scoped, not on this factory. A provider that throws
    // stops the build before the constructor runs.
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get(), photoImportServiceProvider.get());
  }

  public static SchedulePhotoImportViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    return new SchedulePhotoImportViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider, photoImportServiceProvider);
  }

  public static SchedulePhotoImportViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService, PhotoImportService photoImportService) {
    return new SchedulePhotoImportViewModel(baseRepository, scheduleService, photoImportService);
  }
}
