/*
 * Fills the scheduleService field of a MyAppWidgetReceiver. The provider is kept from
 * construction, and injectMembers takes a ScheduleService from it and writes it into the receiver
 * through the static injectScheduleService.
 */
package cn.eldalio.workplan.widget;

import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAppWidgetReceiver_MembersInjector implements MembersInjector<MyAppWidgetReceiver> {
  private final Provider<ScheduleService> scheduleServiceProvider;

  public MyAppWidgetReceiver_MembersInjector(Provider<ScheduleService> scheduleServiceProvider) {
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  public static MembersInjector<MyAppWidgetReceiver> create(
      Provider<ScheduleService> scheduleServiceProvider) {
    return new MyAppWidgetReceiver_MembersInjector(scheduleServiceProvider);
  }

  @Override
  public void injectMembers(MyAppWidgetReceiver instance) {
    // The provider is asked again on each call, so its scoping decides whether receivers share one
    // service.
    injectScheduleService(instance, scheduleServiceProvider.get());
  }

  public static void injectScheduleService(MyAppWidgetReceiver instance,
      ScheduleService scheduleService) {
    // Direct field assignment requires scheduleService to be non-private and visible from this
    // package.
    instance.scheduleService = scheduleService;
  }
}
