/*
 * Supplies the SchedulePhotoImportViewModel key string through Dagger's Factory interface. The
 * factory holds no state, so create() always returns the one instance from InstanceHolder, built
 * on first access. get() and provide() both call KeyModule.provide and throw if it returns null.
 */
package cn.eldalio.workplan.module.schedule.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulePhotoImportViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SchedulePhotoImportViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SchedulePhotoImportViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SchedulePhotoImportViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SchedulePhotoImportViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
