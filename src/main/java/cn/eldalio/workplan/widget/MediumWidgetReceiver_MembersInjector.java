/*
 * Fills the scheduleService field of a MediumWidgetReceiver. The provider is kept from
 * construction, and injectMembers takes one ScheduleService from it and writes it into the given
 * receiver through the static injectScheduleService.
 */
package cn.eldalio.workplan.widget;

import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediumWidgetReceiver_MembersInjector implements MembersInjector<MediumWidgetReceiver> {
  private final Provider<ScheduleService> scheduleServiceProvider;

  public MediumWidgetReceiver_MembersInjector(Provider<ScheduleService> scheduleServiceProvider) {
    this.scheduleServiceProvider = scheduleServiceProvider;
  }

  public static MembersInjector<MediumWidgetReceiver> create(
      Provider<ScheduleService> scheduleServiceProvider) {
    return new MediumWidgetReceiver_MembersInjector(scheduleServiceProvider);
  }

  @Override
  public void injectMembers(MediumWidgetReceiver instance) {
    // The provider is asked again on each call, so its scoping decides whether receivers share one
    // service.
    injectScheduleService(instance, scheduleServiceProvider.get());
  }

  public static void injectScheduleService(MediumWidgetReceiver instance,
      ScheduleService scheduleService) {
    // Assigns the field directly, so scheduleService must not be private and must be visible from
    // this package.
    instance.scheduleService = scheduleService;
  }
}
