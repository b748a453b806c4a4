/*
 * Provides TraceApi by resolving an OkHttpClient from the held provider on every get() and passing
 * it to provideTraceApi.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.TraceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideTraceApiFactory implements Factory<TraceApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideTraceApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public TraceApi get() {
    return provideTraceApi(okHttpClientProvider.get());
  }

  public static AppModule_ProvideTraceApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideTraceApiFactory(okHttpClientProvider);
  }

  public static TraceApi provideTraceApi(OkHttpClient okHttpClient) {
    // Delegates to the AppModule singleton; a null result throws rather than being injected, and
    // nothing is cached here, so each call goes back to AppModule.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTraceApi(okHttpClient));
  }
}
