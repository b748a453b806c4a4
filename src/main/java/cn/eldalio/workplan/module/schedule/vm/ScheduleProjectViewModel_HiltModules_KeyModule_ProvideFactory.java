/*
 * Wraps the ScheduleProjectViewModel key string in a Dagger Factory. Because it is stateless,
 * create() returns one shared instance that InstanceHolder builds on first access. get() and
 * provide() both call KeyModule.provide and throw if that returns null.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleProjectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleProjectViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleProjectViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScheduleProjectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleProjectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
