/*
 * Wraps KeyModule.provide as a Factory so the graph can ask for the LocalBackupViewModel key
 * string. create returns one shared instance held in a holder class, and provide throws rather
 * than let a null key through.
 */
package cn.eldalio.workplan.main.setting.local;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalBackupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LocalBackupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(LocalBackupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialized only on its first access, which creates the single instance
     * without explicit locking.
     */
    private static final LocalBackupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LocalBackupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
