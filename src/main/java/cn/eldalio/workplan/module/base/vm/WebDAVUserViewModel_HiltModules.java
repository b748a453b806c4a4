/*
 * Registers WebDAVUserViewModel with Hilt's ViewModel lookup: BindsModule binds the instance into
 * a ViewModel map under its fully qualified class name, and KeyModule contributes that same name
 * to the key set.
 */
package cn.eldalio.workplan.module.base.vm;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebDAVUserViewModel_HiltModules {
  private WebDAVUserViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel")
    public abstract ViewModel binds(WebDAVUserViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to equal the StringKey on BindsModule.binds so the key set and the map entry line up.
      return "cn.eldalio.workplan.module.base.vm.WebDAVUserViewModel";
    }
  }
}
