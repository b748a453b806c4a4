/*
 * Builds PhotoImportService objects for the dependency graph from three Providers: a
 * BaseRepository, a ScheduleService and a SchedulePhotoApi. get() takes one value from each
 * provider and passes them to newInstance, which is where the constructor is actually called.
 * create() only wraps the three providers in a new factory, and newInstance can also be called
 * directly by code that already holds the dependencies.
 */
package cn.eldalio.workplan.module.schedule.views.service;

import cn.eldalio.workplan.api.SchedulePhotoApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoImportService_Factory implements Factory<PhotoImportService> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  private final Provider<SchedulePhotoApi> photoApiProvider;

  public PhotoImportService_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<SchedulePhotoApi> photoApiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.photoApiProvider = photoApiProvider;
  }

  /**
   * Every call constructs a new PhotoImportService and caches nothing. Java evaluates arguments
   * left to right, so the repository provider is asked first and the photo API provider last; if
   * an earlier provider throws, the later ones are never asked.
   */
  @Override
  public PhotoImportService get() {
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get(), photoApiProvider.get());
  }

  public static PhotoImportService_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider,
      Provider<SchedulePhotoApi> photoApiProvider) {
    return new PhotoImportService_Factory(baseRepositoryProvider, scheduleServiceProvider, photoApiProvider);
  }

  public static PhotoImportService newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService, SchedulePhotoApi photoApi) {
    return new PhotoImportService(baseRepository, scheduleService, photoApi);
  }
}
