/*
 * Registers SchedulePhotoImportViewModel with Hilt's view model lookup through two Dagger modules.
 * KeyModule adds the class name to the view model key set, and BindsModule maps that same name to
 * the view model.
 */
package cn.eldalio.workplan.module.schedule.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SchedulePhotoImportViewModel_HiltModules {
  private SchedulePhotoImportViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key here and the string from KeyModule.provide name the same class, so they must
     * be changed together.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.vm.SchedulePhotoImportViewModel")
    public abstract ViewModel binds(SchedulePhotoImportViewModel vm);
  }
}
