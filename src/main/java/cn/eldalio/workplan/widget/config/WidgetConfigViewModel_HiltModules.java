/*
 * Registers WidgetConfigViewModel with Hilt's view-model lookup in two parts: BindsModule puts the
 * binding into a map keyed by the class name, and KeyModule adds that same name to a key set. The
 * two string literals are identical, so the set names the map's key.
 */
package cn.eldalio.workplan.widget.config;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WidgetConfigViewModel_HiltModules {
  private WidgetConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.widget.config.WidgetConfigViewModel")
    public abstract ViewModel binds(WidgetConfigViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.widget.config.WidgetConfigViewModel";
    }
  }
}
