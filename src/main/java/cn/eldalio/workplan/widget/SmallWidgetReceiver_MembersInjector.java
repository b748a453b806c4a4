/*
 * Fills the scheduleService field of a SmallWidgetReceiver. The provider is kept from
 * construction, and injectMembers takes a ScheduleService from it and writes it into the receiver
 * through the static injectScheduleService.
 */
package cn.eldalio.workplan.widget;

import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmallWidgetReceiver_MembersInjector implements MembersInjector<SmallWidgetReceiver> {
  private final Provider<ScheduleService> scheduleServiceProvider;

  public SmallWidgetReceiver_MembersInjector(Provider<ScheduleService> scheduleServiceProvider) {
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  public static MembersInjector<SmallWidgetReceiver> create(
      Provider<ScheduleService> scheduleServiceProvider) {
    return new SmallWidgetReceiver_MembersInjector(scheduleServiceProvider);
  }

  @Override
  public void injectMembers(SmallWidgetReceiver instance) {
    // The provider is asked again on each call, so its scoping decides whether receivers share one
    // service.
    injectScheduleService(instance, scheduleServiceProvider.get());
  }

  public static void injectScheduleService(SmallWidgetReceiver instance,
      ScheduleService scheduleService) {
    // Direct field assignment requires scheduleService to be non-private and visible from this
    // package.
    instance.scheduleService = scheduleService;
  }
}
