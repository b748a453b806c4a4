/*
 * Exposes the ScheduleMasterViewModel key string as a Factory<String>, served from a single
 * instance held in InstanceHolder.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScheduleMasterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ScheduleMasterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Runs the module method through checkNotNullFromProvides, which throws on null. The module
   * returns a literal, so the key is always returned.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ScheduleMasterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM creates INSTANCE when create() first touches this holder. All callers then share that
   * one factory.
   */
  private static final class InstanceHolder {
    private static final ScheduleMasterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScheduleMasterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
