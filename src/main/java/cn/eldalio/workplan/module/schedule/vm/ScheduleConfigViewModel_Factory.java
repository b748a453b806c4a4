/*
 * Builds ScheduleConfigViewModel instances from a BaseRepository provider and a ScheduleConfigDao
 * provider. The alarm, cloud-manage and master factories receive a ScheduleService, but this
 * ViewModel takes the config DAO directly. get() resolves both providers and passes them to
 * newInstance, which calls the constructor.
 */
package cn.eldalio.workplan.module.schedule.vm;

import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.dao.ScheduleConfigDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleConfigViewModel_Factory implements Factory<ScheduleConfigViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleConfigDao> daoProvider;

  public ScheduleConfigViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleConfigDao> daoProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.daoProvider = daoProvider;
  }

  /**
   * Constructs a new ScheduleConfigViewModel on each call. The repository is resolved before the
   * DAO.
   */
  @Override
  public ScheduleConfigViewModel get() {
    return newInstance(baseRepositoryProvider.get(), daoProvider.get());
  }

  public static ScheduleConfigViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleConfigDao> daoProvider) {
    return new ScheduleConfigViewModel_Factory(baseRepositoryProvider, daoProvider);
  }

  public static ScheduleConfigViewModel newInstance(BaseRepository baseRepository,
      ScheduleConfigDao dao) {
    return new ScheduleConfigViewModel(baseRepository, dao);
  }
}
