/*
 * Builds WebDAVUserViewModel instances for Dagger from two providers, one for BaseRepository and
 * one for WebDAVUserDao. get() fetches one value from each and hands both to newInstance, which
 * calls the constructor; create() only wraps the providers in a new factory.
 */
package cn.eldalio.workplan.module.base.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.base.dao.WebDAVUserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WebDAVUserViewModel_Factory implements Factory<WebDAVUserViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<WebDAVUserDao> daoProvider;

  public WebDAVUserViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<WebDAVUserDao> daoProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.daoProvider = daoProvider;
  }

  @Override
  public WebDAVUserViewModel get() {
    // Arguments are fetched in constructor order, repository first and then the DAO, and a new
    // pair is requested on each call.
    return newInstance(baseRepositoryProvider.get(), daoProvider.get());
  }

  public static WebDAVUserViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<WebDAVUserDao> daoProvider) {
    return new WebDAVUserViewModel_Factory(baseRepositoryProvider, daoProvider);
  }

  public static WebDAVUserViewModel newInstance(BaseRepository baseRepository, WebDAVUserDao dao) {
    return new WebDAVUserViewModel(baseRepository, dao);
  }
}
