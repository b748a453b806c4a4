/*
 * Wraps ScheduleAlarmViewModel_HiltModules.KeyModule.provide as a Factory<String>, served from one
 * shared, lazily created instance.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleAlarmViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleAlarmViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws if the module returns null. Because the module returns a
   * string literal, this call always yields that key.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleAlarmViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder on the first call to create(), so all callers share one
   * factory.
   */
  private static final class InstanceHolder {
    private static final ScheduleAlarmViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleAlarmViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
