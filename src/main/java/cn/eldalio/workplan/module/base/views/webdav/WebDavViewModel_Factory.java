/*
 * Builds WebDavViewModel instances for Dagger: the factory keeps a BaseRepository provider, and
 * each get() pulls a repository from it and passes it to newInstance, which calls the constructor.
 */
package cn.eldalio.workplan.module.base.views.webdav;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebDavViewModel_Factory implements Factory<WebDavViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public WebDavViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public WebDavViewModel get() {
    // A repository is requested on every call, so whether instances share one depends on the
    // provider's scoping.
    return newInstance(baseRepositoryProvider.get());
  }

  public static WebDavViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new WebDavViewModel_Factory(baseRepositoryProvider);
  }

  public static WebDavViewModel newInstance(BaseRepository baseRepository) {
    return new WebDavViewModel(baseRepository);
  }
}
