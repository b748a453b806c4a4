/*
 * Produces JgyBindViewModel instances whose only dependency is a BaseRepository. get reads the
 * provider each time and calls newInstance, so every call gives a new view model.
 */
package cn.eldalio.workplan.main.setting.cloud.jgy;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JgyBindViewModel_Factory implements Factory<JgyBindViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public JgyBindViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider ) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public JgyBindViewModel get() {
    return newInstance(baseRepositoryProvider.get());
  }

  public static JgyBindViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new JgyBindViewModel_Factory(baseRepositoryProvider);
  }

  /**
   * Can be called without a provider when the repository is already resolved.
   */
  public static JgyBindViewModel newInstance( BaseRepository baseRepository) {
    return new JgyBindViewModel(baseRepository);
  }
}
