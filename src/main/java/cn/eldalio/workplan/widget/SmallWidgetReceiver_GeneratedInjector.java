/*
 * Declares the method a component uses to fill SmallWidgetReceiver's fields.
 */
package cn.eldalio.workplan.widget;

public interface SmallWidgetReceiver_GeneratedInjector {
  void injectSmallWidgetReceiver(SmallWidgetReceiver smallWidgetReceiver);
}
