/*
 * Exposes the SchedulePlanViewModel key string as a Dagger Factory. Since it has no fields,
 * create() returns the single InstanceHolder instance, built when first used. get() forwards to
 * provide(), which calls KeyModule.provide and throws on a null result.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulePlanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SchedulePlanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SchedulePlanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SchedulePlanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchedulePlanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
