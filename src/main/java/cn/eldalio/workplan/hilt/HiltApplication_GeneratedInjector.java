/*
 * Declares the injection entry point that fills a HiltApplication's injected members; SingletonC
 * implements it.
 */
package cn.eldalio.workplan.hilt;

public interface HiltApplication_GeneratedInjector {
  void injectHiltApplication(HiltApplication hiltApplication);
}
