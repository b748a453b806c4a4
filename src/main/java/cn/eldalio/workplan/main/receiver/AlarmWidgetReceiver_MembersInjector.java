/*
 * Sets the baseRepository field of an AlarmWidgetReceiver in one of two ways. injectMembers
 * resolves the provider on each call, while the static injectBaseRepository takes a repository
 * that is already at hand.
 */
package cn.eldalio.workplan.main.receiver;

import cn.eldalio.workplan.hilt.respo.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmWidgetReceiver_MembersInjector implements MembersInjector<AlarmWidgetReceiver> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public AlarmWidgetReceiver_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  public static MembersInjector<AlarmWidgetReceiver> create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new AlarmWidgetReceiver_MembersInjector(baseRepositoryProvider);
  }

  @Override
  public void injectMembers(AlarmWidgetReceiver instance) {
    injectBaseRepository(instance, baseRepositoryProvider.get());
  }

  public static void injectBaseRepository(AlarmWidgetReceiver instance,
      BaseRepository baseRepository) {
    // This is a direct field write, so the field must stay reachable from this package, and the
    // value is not checked for null.
    instance.baseRepository = baseRepository;
  }
}
