/*
 * Declares the method a component uses to fill MediumWidgetReceiver's fields.
 */
package cn.eldalio.workplan.widget;

public interface MediumWidgetReceiver_GeneratedInjector {
  void injectMediumWidgetReceiver(MediumWidgetReceiver mediumWidgetReceiver);
}
