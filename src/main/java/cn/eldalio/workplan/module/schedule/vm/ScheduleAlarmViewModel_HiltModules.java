/*
 * Adds ScheduleAlarmViewModel to Hilt's ViewModel registry. KeyModule contributes its fully
 * qualified class name to the HiltViewModelMap key set. BindsModule binds the concrete ViewModel
 * as a ViewModel in the HiltViewModelMap under that name.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleAlarmViewModel_HiltModules {
  private ScheduleAlarmViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey and the KeyModule string must stay identical. Otherwise the key entry and the
     * binding no longer refer to the same ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.ScheduleAlarmViewModel")
    public abstract ViewModel binds(ScheduleAlarmViewModel viewModel);
  }
}
