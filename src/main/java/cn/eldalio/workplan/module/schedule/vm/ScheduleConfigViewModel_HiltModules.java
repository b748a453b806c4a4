/*
 * Registers ScheduleConfigViewModel for Hilt. KeyModule adds its fully qualified name to the
 * HiltViewModelMap key set. BindsModule binds the ViewModel into the HiltViewModelMap under the
 * same name.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleConfigViewModel_HiltModules {
  private ScheduleConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.ScheduleConfigViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must equal the KeyModule literal character for character. Otherwise the key set and
     * the map disagree about this ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.ScheduleConfigViewModel")
    public abstract ViewModel binds(ScheduleConfigViewModel viewModel);
  }
}
