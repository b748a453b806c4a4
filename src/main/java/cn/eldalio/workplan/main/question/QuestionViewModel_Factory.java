/*
 * Creates QuestionViewModel instances from a BaseRepository provider and a BaseApi provider. get
 * resolves both providers on every call and passes the values to newInstance, which invokes the
 * constructor, so each call yields a new view model.
 */
package cn.eldalio.workplan.main.question;

import cn.eldalio.workplan.api.BaseApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionViewModel_Factory implements Factory<QuestionViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<BaseApi> apiProvider;

  public QuestionViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<BaseApi> apiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public QuestionViewModel get() {
    // The repository is resolved before the API, and no result is kept between calls.
    return newInstance(baseRepositoryProvider.get(), apiProvider.get());
  }

  public static QuestionViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider, Provider<BaseApi> apiProvider) {
    return new QuestionViewModel_Factory(baseRepositoryProvider, apiProvider);
  }

  public static QuestionViewModel newInstance(BaseRepository baseRepository, BaseApi api) {
    return new QuestionViewModel(baseRepository, api);
  }
}
