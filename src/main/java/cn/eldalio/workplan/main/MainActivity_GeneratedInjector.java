/*
 * Declares the entry point through which a MainActivity gets its fields injected.
 */
package cn.eldalio.workplan.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
