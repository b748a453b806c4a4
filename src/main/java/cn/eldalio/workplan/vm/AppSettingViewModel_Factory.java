/*
 * Builds AppSettingViewModel objects for dependency injection. The two providers are kept from
 * construction, and each get() call asks both of them for a value and passes the results to the
 * view-model constructor through newInstance.
 */
package cn.eldalio.workplan.vm;

import cn.eldalio.workplan.api.BaseApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSettingViewModel_Factory implements Factory<AppSettingViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<BaseApi> baseApiProvider;

  public AppSettingViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<BaseApi> baseApiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.baseApiProvider = baseApiProvider;
  }

  @Override
  public AppSettingViewModel get() {
    // Both providers are asked again on every call, so whether view models share a repository or
    // API object depends on how those providers are scoped.
    return newInstance(baseRepositoryProvider.get(), baseApiProvider.get());
  }

  public static AppSettingViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<BaseApi> baseApiProvider) {
    return new AppSettingViewModel_Factory(baseRepositoryProvider, baseApiProvider);
  }

  /**
   * Lets callers that already have both dependencies build the view model without going through
   * providers.
   */
  public static AppSettingViewModel newInstance(BaseRepository baseRepository, BaseApi baseApi) {
    return new AppSettingViewModel(baseRepository, baseApi);
  }
}
