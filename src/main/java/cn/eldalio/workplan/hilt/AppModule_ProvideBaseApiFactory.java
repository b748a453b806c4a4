/*
 * Builds a BaseApi for injection: get() takes the current OkHttpClient from its provider and
 * passes it to provideBaseApi, which calls the AppModule singleton.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.BaseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideBaseApiFactory implements Factory<BaseApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideBaseApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BaseApi get() {
    return provideBaseApi(okHttpClientProvider.get());
  }

  public static AppModule_ProvideBaseApiFactory create(Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideBaseApiFactory(okHttpClientProvider);
  }

  /**
   * Throws instead of returning null, and keeps no instance: each call returns whatever
   * AppModule.provideBaseApi gives for this client.
   */
  public static BaseApi provideBaseApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBaseApi(okHttpClient));
  }
}
