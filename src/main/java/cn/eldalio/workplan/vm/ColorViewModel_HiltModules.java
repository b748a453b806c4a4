/*
 * Registers ColorViewModel with Hilt's view-model map. KeyModule adds the class-name string to the
 * key set, and BindsModule maps the view model, typed as ViewModel, under the same string key.
 */
package cn.eldalio.workplan.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ColorViewModel_HiltModules {
  private ColorViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey on binds exactly, since both entries name one view model.
      return "cn.eldalio.workplan.vm.ColorViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.vm.ColorViewModel")
    public abstract ViewModel binds(ColorViewModel vm);
  }
}
