/*
 * Connects ScheduleStatViewModel to Hilt's view model lookup. KeyModule adds the class name to the
 * key set, and BindsModule maps that name to the view model.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScheduleStatViewModel_HiltModules {
  private ScheduleStatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.ScheduleStatViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key equal to the string from KeyModule.provide, because both identify
     * ScheduleStatViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.ScheduleStatViewModel")
    public abstract ViewModel binds(ScheduleStatViewModel vm);
  }
}
