/*
 * Supplies the view-model key string to Dagger: get() and provide() both return
 * KeyModule.provide() through Preconditions.checkNotNullFromProvides, which throws if the value is
 * null. create() returns one shared instance held in InstanceHolder, which the JVM initializes on
 * first access.
 */
package cn.eldalio.workplan.widget.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WidgetConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static WidgetConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(WidgetConfigViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final WidgetConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WidgetConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
