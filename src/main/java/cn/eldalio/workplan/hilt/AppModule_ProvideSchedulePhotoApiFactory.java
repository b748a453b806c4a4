/*
 * Provides SchedulePhotoApi: each get() resolves an OkHttpClient from the held provider and passes
 * it to provideSchedulePhotoApi, which calls the AppModule singleton.
 */
package cn.eldalio.workplan.hilt;

import cn.eldalio.workplan.api.SchedulePhotoApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideSchedulePhotoApiFactory implements Factory<SchedulePhotoApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideSchedulePhotoApiFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public SchedulePhotoApi get() {
    return provideSchedulePhotoApi(okHttpClientProvider.get());
  }

  public static AppModule_ProvideSchedulePhotoApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideSchedulePhotoApiFactory(okHttpClientProvider);
  }

  /**
   * Being static, it can be called with a client already in hand and no factory instance; a null
   * from AppModule raises an exception here rather than later where the API is used.
   */
  public static SchedulePhotoApi provideSchedulePhotoApi(OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSchedulePhotoApi(okHttpClient));
  }
}
