/*
 * Provides ScheduleShareApi to the graph, resolving the OkHttpClient at each get() rather than at
 * construction, so the client provider's own scoping decides whether clients are shared.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.ScheduleShareApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideScheduleShareApiServiceFactory implements Factory<ScheduleShareApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideScheduleShareApiServiceFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public ScheduleShareApi get() {
    return provideScheduleShareApiService(okHttpClientProvider.get());
  }

  public static AppModule_ProvideScheduleShareApiServiceFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideScheduleShareApiServiceFactory(okHttpClientProvider);
  }

  public static ScheduleShareApi provideScheduleShareApiService(OkHttpClient okHttpClient) {
    // A null from AppModule.provideScheduleShareApiService throws here, so consumers never receive
    // a null ScheduleShareApi.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideScheduleShareApiService(okHttpClient));
  }
}
