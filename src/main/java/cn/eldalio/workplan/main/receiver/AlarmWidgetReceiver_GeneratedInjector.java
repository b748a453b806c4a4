/*
 * Declares the entry point that injects fields into an AlarmWidgetReceiver.
 */
package cn.eldalio.workplan.main.receiver;

public interface AlarmWidgetReceiver_GeneratedInjector {
  void injectAlarmWidgetReceiver(AlarmWidgetReceiver alarmWidgetReceiver);
}
