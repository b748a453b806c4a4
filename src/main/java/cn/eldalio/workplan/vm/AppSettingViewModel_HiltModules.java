/*
 * Registers AppSettingViewModel with Hilt's view-model map in two parts. KeyModule adds the
 * class-name string to the key set, and BindsModule maps that same string key to the view model,
 * typed as ViewModel.
 */
package cn.eldalio.workplan.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppSettingViewModel_HiltModules {
  private AppSettingViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey on binds character for character, because both register the same
      // view model under this name.
      return "cn.eldalio.workplan.vm.AppSettingViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.vm.AppSettingViewModel")
    public abstract ViewModel binds(AppSettingViewModel vm);
  }
}
