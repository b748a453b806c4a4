/*
 * Exposes KeyModule.provide() as a stateless Factory<String> for FestivalViewModel's key string.
 * Every create() call returns one shared instance, which the holder class builds the first time it
 * is used.
 */
package cn.eldalio.workplan.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FestivalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FestivalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(FestivalViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FestivalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FestivalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
