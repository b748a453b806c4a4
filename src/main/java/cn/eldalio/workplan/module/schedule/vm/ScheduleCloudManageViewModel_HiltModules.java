/*
 * Makes ScheduleCloudManageViewModel known to Hilt's ViewModel lookup. KeyModule puts the class's
 * fully qualified name into the HiltViewModelMap key set. BindsModule maps that same name to the
 * ViewModel in the HiltViewModelMap.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleCloudManageViewModel_HiltModules {
  private ScheduleCloudManageViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key here duplicates the literal in KeyModule.provide. Both must change together if the
     * class is renamed or moved, or the two entries stop matching.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.ScheduleCloudManageViewModel")
    public abstract ViewModel binds(ScheduleCloudManageViewModel viewModel);
  }
}
