/*
 * Registers WechatViewModel with Hilt's ViewModel lookup in two halves. KeyModule adds the class's
 * fully qualified name to the HiltViewModelMap.KeySet set. BindsModule binds the ViewModel into
 * the HiltViewModelMap under that same string.
 */
package cn.eldalio.workplan.module.schedule.views.wechat;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class WechatViewModel_HiltModules {
  private WechatViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "cn.eldalio.workplan.module.schedule.views.wechat.WechatViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must equal the string returned by KeyModule.provide exactly. Renaming or
     * moving WechatViewModel means updating both literals.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("cn.eldalio.workplan.module.schedule.views.wechat.WechatViewModel")
    public abstract ViewModel binds(WechatViewModel viewModel);
  }
}
