/*
 * Wraps KeyModule.provide as a Factory so the graph can request the view-model key string. create
 * hands out one shared instance from a holder class, which is initialized on first access. provide
 * throws if the module returns null, so a null key never enters the set.
 */
package cn.eldalio.workplan.main.setting.cloud.jgy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JgyBindViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static JgyBindViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(JgyBindViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final JgyBindViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JgyBindViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
