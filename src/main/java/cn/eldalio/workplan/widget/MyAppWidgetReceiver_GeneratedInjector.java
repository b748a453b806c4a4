/*
 * Declares the method a component uses to fill MyAppWidgetReceiver's fields.
 */
package cn.eldalio.workplan.widget;

public interface MyAppWidgetReceiver_GeneratedInjector {
  void injectMyAppWidgetReceiver(MyAppWidgetReceiver myAppWidgetReceiver);
}
