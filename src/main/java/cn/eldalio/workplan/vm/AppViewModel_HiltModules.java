/*
 * Registers AppViewModel with Hilt's view-model map. KeyModule adds the class-name string to the
 * key set, and BindsModule puts the view model into the map under that same key, typed as
 * ViewModel.
 */
package cn.eldalio.workplan.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppViewModel_HiltModules {
  private AppViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on binds exactly, since both name the same view model.
      return "cn.eldalio.workplan.vm.AppViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.vm.AppViewModel")
    public abstract ViewModel binds(AppViewModel vm);
  }
}
