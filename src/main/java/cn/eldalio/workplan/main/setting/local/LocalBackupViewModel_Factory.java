/*
 * Produces LocalBackupViewModel instances from a BaseRepository provider. get resolves the
 * provider on each call and passes the result to newInstance, which runs the constructor, so
 * nothing is shared between calls.
 */
package cn.eldalio.workplan.main.setting.local;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalBackupViewModel_Factory implements Factory<LocalBackupViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public LocalBackupViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider ) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  @Override
  public LocalBackupViewModel get() {
    return newInstance(baseRepositoryProvider.get());
  }

  public static LocalBackupViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider) {
    return new LocalBackupViewModel_Factory(baseRepositoryProvider);
  }

  /**
   * Can be called directly when a repository is already in hand, skipping the provider.
   */
  public static LocalBackupViewModel newInstance( BaseRepository baseRepository) {
    return new LocalBackupViewModel(baseRepository);
  }
}
