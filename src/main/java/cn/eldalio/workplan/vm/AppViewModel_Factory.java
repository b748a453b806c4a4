/*
 * Builds AppViewModel objects from a single BaseRepository provider. The provider is kept from
 * construction, and each get() call takes a repository from it and passes it to the constructor
 * through newInstance.
 */
package cn.eldalio.workplan.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public AppViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public AppViewModel get() {
    // The provider is asked again on every call, so its scoping decides whether view models share
    // one repository.
    return newInstance(baseRepositoryProvider.get());
  }

  public static AppViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new AppViewModel_Factory(baseRepositoryProvider);
  }

  public static AppViewModel newInstance(BaseRepository baseRepository) {
    return new AppViewModel(baseRepository);
  }
}
