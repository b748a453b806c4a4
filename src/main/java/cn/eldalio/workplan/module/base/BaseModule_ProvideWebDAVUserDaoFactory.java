/*
 * Supplies WebDAVUserDao objects to Dagger. get() reads the DataStore from its provider each time
 * and passes it to the static provideWebDAVUserDao, which calls BaseModule's own provider method,
 * so every get() returns the result of a fresh call. create() builds the factory around the
 * DataStore provider.
 */
package cn.eldalio.workplan.module.base;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import cn.eldalio.workplan.module.base.dao.WebDAVUserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hand-written in the shape of the AppModule_*Factory files: BaseModule is a Kotlin object, so
 * javac's Dagger step does not generate this.
 */
public final class BaseModule_ProvideWebDAVUserDaoFactory implements Factory<WebDAVUserDao> {
  private final Provider<DataStore<Preferences>> datastoreProvider;

  public BaseModule_ProvideWebDAVUserDaoFactory(Provider<DataStore<Preferences>> datastoreProvider) {
    this.datastoreProvider = datastoreProvider;
  }

  @Override
  public WebDAVUserDao get() {
    return provideWebDAVUserDao(datastoreProvider.get());
  }

  public static BaseModule_ProvideWebDAVUserDaoFactory create(
      Provider<DataStore<Preferences>> datastoreProvider) {
    return new BaseModule_ProvideWebDAVUserDaoFactory(datastoreProvider);
  }

  public static WebDAVUserDao provideWebDAVUserDao(DataStore<Preferences> datastore) {
    // Dagger does not allow a provider method to return null, so a null from BaseModule throws
    // here instead of reaching an injected field.
    return Preconditions.checkNotNullFromProvides(BaseModule.INSTANCE.provideWebDAVUserDao(datastore));
  }
}
