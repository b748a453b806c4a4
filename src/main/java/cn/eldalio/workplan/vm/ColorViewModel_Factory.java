/*
 * Builds ColorViewModel objects from a BaseRepository and an Android Context. Both providers are
 * kept from construction, and each get() call takes one value from each provider and passes them,
 * repository first, to the constructor through newInstance.
 */
package cn.eldalio.workplan.vm;

import android.content.Context;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ColorViewModel_Factory implements Factory<ColorViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<Context> contextProvider;

  public ColorViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<Context> contextProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorViewModel get() {
    // Both providers are asked again on each call, so the repository and Context that each view
    // model receives depend on how those providers are bound and scoped.
    return newInstance(baseRepositoryProvider.get(), contextProvider.get());
  }

  public static ColorViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<Context> contextProvider) {
    return new ColorViewModel_Factory(baseRepositoryProvider, contextProvider);
  }

  /**
   * Argument order follows the ColorViewModel constructor: repository, then context.
   */
  public static ColorViewModel newInstance(BaseRepository baseRepository, Context context) {
    return new ColorViewModel(baseRepository, context);
  }
}
