/*
 * Hooks ScheduleMasterViewModel into Hilt's ViewModel lookup. KeyModule contributes its fully
 * qualified class name to the HiltViewModelMap key set. BindsModule places the ViewModel in the
 * HiltViewModelMap under that same string.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleMasterViewModel_HiltModules {
  private ScheduleMasterViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the string in KeyModule.provide. Both must be updated if
     * ScheduleMasterViewModel is renamed or moved to another package.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.ScheduleMasterViewModel")
    public abstract ViewModel binds(ScheduleMasterViewModel viewModel);
  }
}
