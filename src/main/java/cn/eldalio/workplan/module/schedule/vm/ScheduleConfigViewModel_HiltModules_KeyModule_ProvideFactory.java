/*
 * Provides the ScheduleConfigViewModel key string as a Factory<String>, with one lazily created
 * instance shared by every caller.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides throws on a null module result. Since the module returns a string
   * literal, the check never fails here.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleConfigViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Initialized on the first call to create(). After that, create() keeps returning this same
   * object.
   */
  private static final class InstanceHolder {
    private static final ScheduleConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
