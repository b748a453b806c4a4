/*
 * Exposes the ScheduleStatViewModel key string through a Dagger Factory. With no fields, one
 * instance is enough, so create() returns the one InstanceHolder builds on first access. get() and
 * provide() both call KeyModule.provide and throw on null.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleStatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleStatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleStatViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ScheduleStatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleStatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
