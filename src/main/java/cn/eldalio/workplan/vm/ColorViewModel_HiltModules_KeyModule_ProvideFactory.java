/*
 * Exposes KeyModule.provide() as a stateless Factory<String> for ColorViewModel's key string. A
 * single instance, built by the holder class the first time it is used, is returned from every
 * create() call.
 */
package cn.eldalio.workplan.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ColorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ColorViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(ColorViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ColorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ColorViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
