/*
 * Supplies the ScheduleWorkViewModel key string as a Dagger Factory. It is stateless, so create()
 * returns the one shared instance that InstanceHolder builds on first use. get() forwards to
 * provide(), which calls KeyModule.provide and throws if the result is null.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleWorkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleWorkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleWorkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScheduleWorkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleWorkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
