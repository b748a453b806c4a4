/*
 * Builds BaseRepository instances for the Dagger graph from six providers: a preferences
 * DataStore, TraceApi, BaseApi, ConfigApi, WebDAVUserDao and an Android Context. The graph calls
 * create once with the providers, then calls get each time it needs a repository. get pulls one
 * value from every provider and passes them to newInstance, which runs the constructor. Nothing is
 * cached here, so whether repeated get calls share one repository depends on how the caller scopes
 * or wraps this factory.
 */
package cn.eldalio.workplan.hilt.respo;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import cn.eldalio.workplan.api.BaseApi;
import cn.eldalio.workplan.api.ConfigApi;
import cn.eldalio.workplan.api.TraceApi;
import cn.eldalio.workplan.module.base.dao.WebDAVUserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseRepository_Factory implements Factory<BaseRepository> {
  /**
   * The factory holds providers rather than values, so no dependency is resolved until get runs.
   */
  private final Provider<DataStore<Preferences>> datastoreProvider;

  private final Provider<TraceApi> traceApiProvider;

  private final Provider<BaseApi> apiProvider;

  private final Provider<ConfigApi> configApiProvider;

  private final Provider<WebDAVUserDao> webDAVUserDaoProvider;

  private final Provider<Context> contextProvider;

  public BaseRepository_Factory(Provider<DataStore<Preferences>> datastoreProvider,
      Provider<TraceApi> traceApiProvider, Provider<BaseApi> apiProvider,
      Provider<ConfigApi> configApiProvider, Provider<WebDAVUserDao> webDAVUserDaoProvider,
      Provider<Context> contextProvider) {
    this.datastoreProvider = datastoreProvider;
    this.traceApiProvider = traceApiProvider;
    this.apiProvider = apiProvider;
    this.configApiProvider = configApiProvider;
    this.webDAVUserDaoProvider = webDAVUserDaoProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BaseRepository get() {
    // The providers are called left to right in constructor order, and each call may build a new
    // dependency or return an existing one.
    return newInstance(datastoreProvider.get(), traceApiProvider.get(), apiProvider.get(), configApiProvider.get(), webDAVUserDaoProvider.get(), contextProvider.get());
  }

  public static BaseRepository_Factory create(Provider<DataStore<Preferences>> datastoreProvider,
      Provider<TraceApi> traceApiProvider, Provider<BaseApi> apiProvider,
      Provider<ConfigApi> configApiProvider, Provider<WebDAVUserDao> webDAVUserDaoProvider,
      Provider<Context> contextProvider) {
    return new BaseRepository_Factory(datastoreProvider, traceApiProvider, apiProvider, configApiProvider, webDAVUserDaoProvider, contextProvider);
  }

  public static BaseRepository newInstance(DataStore<Preferences> datastore, TraceApi traceApi,
      BaseApi api, ConfigApi configApi, WebDAVUserDao webDAVUserDao, Context context) {
    return new BaseRepository(datastore, traceApi, api, configApi, webDAVUserDao, context);
  }
}
