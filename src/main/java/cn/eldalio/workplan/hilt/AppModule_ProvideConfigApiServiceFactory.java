/*
 * Supplies ConfigApi to the graph by resolving an OkHttpClient through the stored provider at
 * every get() and forwarding it to provideConfigApiService.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.ConfigApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideConfigApiServiceFactory implements Factory<ConfigApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideConfigApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ConfigApi get() {
    return provideConfigApiService(okHttpClientProvider.get());
  }

  /**
   * Returns a new factory on every call; unlike the client factory there is no shared instance,
   * because each one holds its own provider.
   */
  public static AppModule_ProvideConfigApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideConfigApiServiceFactory(okHttpClientProvider);
  }

  public static ConfigApi provideConfigApiService(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConfigApiService(okHttpClient));
  }
}
