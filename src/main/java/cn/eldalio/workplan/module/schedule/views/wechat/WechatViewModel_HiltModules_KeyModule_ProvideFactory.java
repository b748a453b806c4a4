/*
 * Exposes the WechatViewModel key string as a Factory<String>, served from a single instance held
 * in InstanceHolder.
 */
package cn.eldalio.workplan.module.schedule.views.wechat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WechatViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WechatViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Passes the module's result through checkNotNullFromProvides, which throws on null. provide
   * returns a string literal, so the check always passes.
   */
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WechatViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on first access from create(), so every caller gets the
   * same factory.
   */
  private static final class InstanceHolder {
    private static final WechatViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WechatViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
