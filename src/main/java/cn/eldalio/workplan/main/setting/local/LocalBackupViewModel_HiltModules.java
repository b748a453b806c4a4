/*
 * Makes LocalBackupViewModel visible to Hilt's view-model lookup. KeyModule contributes the
 * class's full name to the key set, and BindsModule puts a LocalBackupViewModel, typed as
 * ViewModel, into the map under that name.
 */
package cn.eldalio.workplan.main.setting.local;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LocalBackupViewModel_HiltModules {
  private LocalBackupViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey below character for character, or the key and the map
      // entry will not line up.
      return "cn.eldalio.workplan.main.setting.local.LocalBackupViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.main.setting.local.LocalBackupViewModel")
    public abstract ViewModel binds(LocalBackupViewModel vm);
  }
}
