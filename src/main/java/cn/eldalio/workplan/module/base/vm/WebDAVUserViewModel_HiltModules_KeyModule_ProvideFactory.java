/*
 * Exposes the WebDAVUserViewModel key as a Dagger Factory<String>, with get() delegating to the
 * static provide(), which wraps KeyModule.provide() in a non-null check.
 */
package cn.eldalio.workplan.module.base.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebDAVUserViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebDAVUserViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null instead of passing null
    // on.
    return Preconditions.checkNotNullFromProvides(WebDAVUserViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebDAVUserViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebDAVUserViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
