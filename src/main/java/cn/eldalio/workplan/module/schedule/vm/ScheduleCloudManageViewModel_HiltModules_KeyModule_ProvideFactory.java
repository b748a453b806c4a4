/*
 * Serves the ScheduleCloudManageViewModel key string through Factory<String>, using one instance
 * that is created lazily and then shared.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleCloudManageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleCloudManageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module and passes the result through checkNotNullFromProvides, which throws on null.
   * The module returns a literal, so the key always comes back.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleCloudManageViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder class initialized by the JVM only when create() first reads INSTANCE. Every later call
   * returns that same object.
   */
  private static final class InstanceHolder {
    private static final ScheduleCloudManageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleCloudManageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
