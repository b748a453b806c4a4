/*
 * Registers WebDavViewModel with Hilt's ViewModel lookup through two Dagger modules. BindsModule
 * binds the instance into a ViewModel map keyed by the class's fully qualified name, and KeyModule
 * adds that same string to the key set.
 */
package cn.eldalio.workplan.module.base.views.webdav;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WebDavViewModel_HiltModules {
  private WebDavViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.base.views.webdav.WebDavViewModel")
    public abstract ViewModel binds(WebDavViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must equal the StringKey in BindsModule exactly, or the key set and the map entry would
      // not match.
      return "cn.eldalio.workplan.module.base.views.webdav.WebDavViewModel";
    }
  }
}
