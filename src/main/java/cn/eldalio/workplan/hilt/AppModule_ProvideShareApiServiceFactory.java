/*
 * Provides ShareApi: get() looks up an OkHttpClient through the stored provider and hands it to
 * provideShareApiService, which delegates to AppModule and checks the result.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.ShareApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Holds only the client provider, so instances are cheap and keep no ShareApi between get() calls.
 */
public final class AppModule_ProvideShareApiServiceFactory implements Factory<ShareApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideShareApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ShareApi get() {
    return provideShareApiService(okHttpClientProvider.get());
  }

  public static AppModule_ProvideShareApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideShareApiServiceFactory(okHttpClientProvider);
  }

  public static ShareApi provideShareApiService(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideShareApiService(okHttpClient));
  }
}
