/*
 * Creates WechatViewModel instances from three Providers: a BaseRepository, a ScheduleService and
 * a ShareApi. get() resolves each provider and hands the values to newInstance, which invokes the
 * constructor. create() builds the factory from the providers. newInstance is static and takes
 * plain values, so it can build the ViewModel without any Provider.
 */
package cn.eldalio.workplan.module.schedule.views.wechat;

import cn.eldalio.workplan.api.ShareApi;
import cn.eldalio.workplan.hilt.respo.BaseRepository;
import cn.eldalio.workplan.module.schedule.views.service.ScheduleService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WechatViewModel_Factory implements Factory<WechatViewModel> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<ScheduleService> scheduleServiceProvider;

  private final Provider<ShareApi> shareApiProvider;

  public WechatViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider, Provider<ShareApi> shareApiProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.scheduleServiceProvider = scheduleServiceProvider;
    this.shareApiProvider = shareApiProvider;
  }

  /**
   * No instance is cached. Each call yields a new WechatViewModel built from whatever the three
   * providers return at that moment.
   */
  @Override
  public WechatViewModel get() {
    return newInstance(baseRepositoryProvider.get(), scheduleServiceProvider.get(), shareApiProvider.get());
  }

  public static WechatViewModel_Factory create(
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<ScheduleService> scheduleServiceProvider, Provider<ShareApi> shareApiProvider) {
    return new WechatViewModel_Factory(baseRepositoryProvider, scheduleServiceProvider, shareApiProvider);
  }

  public static WechatViewModel newInstance(BaseRepository baseRepository,
      ScheduleService scheduleService, ShareApi shareApi) {
    return new WechatViewModel(baseRepository, scheduleService, shareApi);
  }
}
