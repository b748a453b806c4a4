/*
 * Builds FestivalViewModel objects from three providers: a repository, an API and an Android
 * Context. The providers are kept from construction, and each get() call takes one value from each
 * of them and passes the three to the constructor, in that order, through newInstance.
 */
package cn.eldalio.workplan.vm;

import android.content.Context;

import cn.eldalio.workplan.api.BaseApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FestivalViewModel_Factory implements Factory<FestivalViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  /**
   * Typed as BaseApi, like the API provider of the settings view model; the name only matches the
   * constructor parameter it feeds.
   */
  private final Provider<BaseApi> festivalApiProvider;

  private final Provider<Context> contextProvider;

  public FestivalViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<BaseApi> festivalApiProvider, Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.festivalApiProvider = festivalApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public FestivalViewModel get() {
    // All three providers are asked again on every call, and argument order must stay repository,
    // API, context to match newInstance.
    return newInstance(baseRepositoryProvider.get(), festivalApiProvider.get(), contextProvider.get());
  }

  public static FestivalViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<BaseApi> festivalApiProvider, Provider<Context> contextProvider) {
    return new FestivalViewModel_Factory(baseRepositoryProvider, festivalApiProvider, contextProvider);
  }

  /**
   * Lets callers that already hold all three dependencies build the view model without providers.
   */
  public static FestivalViewModel newInstance(BaseRepository baseRepository, BaseApi festivalApi,
      Context context) {
    return new FestivalViewModel(baseRepository, festivalApi, context);
  }
}
