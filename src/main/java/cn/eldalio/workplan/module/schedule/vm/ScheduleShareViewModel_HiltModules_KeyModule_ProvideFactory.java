/*
 * Provides the ScheduleShareViewModel key string as a Dagger Factory. It has no state, so create()
 * always hands back the single InstanceHolder instance, created on first use. get() forwards to
 * provide(), which throws if KeyModule.provide returns null.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleShareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleShareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleShareViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScheduleShareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleShareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
