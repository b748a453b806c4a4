/*
 * Supplies ScheduleService instances to the dependency graph from seven Providers: a
 * BaseRepository plus six DAOs for projects, duties, work, plans, alarms and config. get() asks
 * every provider for a value and forwards the results to newInstance, which calls the
 * ScheduleService constructor. The parameter order is the same in the constructor, create, get and
 * newInstance, and it follows the ScheduleService constructor. Each parameter has a distinct type,
 * so a mismatch in that order fails to compile instead of silently swapping two DAOs.
 */
package cn.eldalio.workplan.module.schedule.views.service;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.dao.ScheduleAlarmDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleDutyDao;
import cn.eldalio.workplan.module.schedule.dao.SchedulePlanDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleProjectDao;
import cn.eldalio.workplan.module.schedule.dao.ScheduleWorkDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleService_Factory implements Factory<ScheduleService> {
  /**
   * The dependencies are kept as Providers rather than values, so nothing is resolved when the
   * factory is built; each one is fetched only inside get().
   */
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleProjectDao> scheduleProjectDaoProvider;

  private final Provider<ScheduleDutyDao> scheduleDutyDaoProvider;

  private final Provider<ScheduleWorkDao> scheduleWorkDaoProvider;

  private final Provider<SchedulePlanDao> schedulePlanDaoProvider;

  private final Provider<ScheduleAlarmDao> alarmDaoProvider;

  private final Provider<ScheduleConfigDao> configDaoProvider;

  public ScheduleService_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleProjectDao> scheduleProjectDaoProvider,
      Provider<ScheduleDutyDao> scheduleDutyDaoProvider,
      Provider<ScheduleWorkDao> scheduleWorkDaoProvider,
      Provider<SchedulePlanDao> schedulePlanDaoProvider,
      Provider<ScheduleAlarmDao> alarmDaoProvider, Provider<ScheduleConfigDao> configDaoProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleProjectDaoProvider = scheduleProjectDaoProvider;
    this.scheduleDutyDaoProvider = scheduleDutyDaoProvider;
    this.scheduleWorkDaoProvider = scheduleWorkDaoProvider;
    this.schedulePlanDaoProvider = schedulePlanDaoProvider;
    this.alarmDaoProvider = alarmDaoProvider;
    this.configDaoProvider = configDaoProvider;
  }

  /**
   * Resolves all seven providers, in the order they are listed, on every invocation and returns a
   * freshly constructed ScheduleService. This factory holds no reference to earlier results.
   */
  @Override
  public ScheduleService get() {
    return newInstance(baseRepositoryProvider.get(), scheduleProjectDaoProvider.get(), scheduleDutyDaoProvider.get(), scheduleWorkDaoProvider.get(), schedulePlanDaoProvider.get(), alarmDaoProvider.get(), configDaoProvider.get());
  }

  /**
   * Static way to build the factory when wiring the graph. It does the same as the public
   * constructor and resolves none of the providers.
   */
  public static ScheduleService_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleProjectDao> scheduleProjectDaoProvider,
      Provider<ScheduleDutyDao> scheduleDutyDaoProvider,
      Provider<ScheduleWorkDao> scheduleWorkDaoProvider,
      Provider<SchedulePlanDao> schedulePlanDaoProvider,
      Provider<ScheduleAlarmDao> alarmDaoProvider, Provider<ScheduleConfigDao> configDaoProvider) {
    return new ScheduleService_Factory(baseRepositoryProvider, scheduleProjectDaoProvider, scheduleDutyDaoProvider, scheduleWorkDaoProvider, schedulePlanDaoProvider, alarmDaoProvider, configDaoProvider);
  }

  /**
   * Construction path that takes already resolved dependencies and skips the providers entirely.
   * The argument order must match the ScheduleService constructor.
   */
  public static ScheduleService newInstance(BaseRepository baseRepository,
      ScheduleProjectDao scheduleProjectDao, ScheduleDutyDao scheduleDutyDao,
      ScheduleWorkDao scheduleWorkDao, SchedulePlanDao schedulePlanDao, ScheduleAlarmDao alarmDao,
      ScheduleConfigDao configDao) {
    return new ScheduleService(baseRepository, scheduleProjectDao, scheduleDutyDao, scheduleWorkDao, schedulePlanDao, alarmDao, configDao);
  }
}
