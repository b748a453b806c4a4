/*
 * Supplies a Preferences DataStore to the dependency graph by asking the injected provider for a
 * Context on each get() and passing it to provideAppCache.
 */
package cn.eldalio.workplan.hilt;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppCacheFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> appContextProvider;

  public AppModule_ProvideAppCacheFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideAppCache(appContextProvider.get());
  }

  public static AppModule_ProvideAppCacheFactory create(Provider<Context> appContextProvider) {
    return new AppModule_ProvideAppCacheFactory(appContextProvider);
  }

  public static DataStore<Preferences> provideAppCache(Context appContext) {
    // Delegates to the AppModule singleton, and checkNotNullFromProvides throws if that method
    // returns null, so consumers never receive a null DataStore; nothing is cached in this class.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppCache(appContext));
  }
}
