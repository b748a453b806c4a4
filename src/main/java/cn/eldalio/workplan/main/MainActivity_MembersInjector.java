/*
 * Fills the baseRepository and photoImportService fields of a MainActivity after the activity
 * already exists, because these fields are not set through a constructor. injectMembers takes one
 * value from each provider and writes it through the static helpers, which can also be called on
 * their own.
 */
package cn.eldalio.workplan.main;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.PhotoImportService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<PhotoImportService> photoImportServiceProvider;

  public MainActivity_MembersInjector(Provider<BaseRepository> baseRepositoryProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.photoImportServiceProvider = photoImportServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<PhotoImportService> photoImportServiceProvider) {
    return new MainActivity_MembersInjector(baseRepositoryProvider, photoImportServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The repository is set before the photo service. Both fields are written directly, so they
    // must stay non-private and reachable from this package.
    injectBaseRepository(instance, baseRepositoryProvider.get());
    injectPhotoImportService(instance, photoImportServiceProvider.get());
  }

  /**
   * The value is assigned without a null check, so a null argument is stored as it is.
   */
  public static void injectBaseRepository(MainActivity instance, BaseRepository baseRepository) {
    instance.baseRepository = baseRepository;
  }

  public static void injectPhotoImportService(MainActivity instance,
      PhotoImportService photoImportService) {
    instance.photoImportService = photoImportService;
  }
}
