/*
 * get() and the static provide() both return the module's key string after the null check.
 * create() hands out the single instance held in InstanceHolder.
 */
package cn.eldalio.workplan.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view model's key string. It holds no state, so one shared instance serves every
 * caller.
 */
public final class AppViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static AppViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws if the module method returns null, instead of passing the null on.
    return Preconditions.checkNotNullFromProvides(AppViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds the instance once, on the first use of create(), and class initialisation makes
   * that thread-safe.
   */
  private static final class InstanceHolder {
    private static final AppViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
