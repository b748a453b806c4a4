/*
 * Supplies the WebDavViewModel key string to Dagger as a Factory<String>; get() and the static
 * provide() both return KeyModule.provide(), checked to be non-null.
 */
package cn.eldalio.workplan.module.base.views.webdav;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WebDavViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WebDavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded, since the factory
    // holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WebDavViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WebDavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebDavViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
