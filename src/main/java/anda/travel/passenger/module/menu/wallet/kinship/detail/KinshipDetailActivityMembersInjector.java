/*
 * Fills a KinshipDetailActivity's injected fields from three providers. The data manager is
 * assigned directly, the ApiManager goes through BaseActivityInjector, and the presenter field is
 * set last. The static injectPresenter sets only the presenter field.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KinshipDetailActivityMembersInjector
    implements MembersInjector<KinshipDetailActivity> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<ApiManager> utilsProvider;

  private final Provider<KinshipDetailPresenter> presenterProvider;

  public KinshipDetailActivityMembersInjector(
      Provider<DataManager> dataManagerProvider,
      Provider<ApiManager> utilsProvider,
      Provider<KinshipDetailPresenter> presenterProvider) {
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KinshipDetailActivity> create(
      Provider<DataManager> dataManagerProvider,
      Provider<ApiManager> utilsProvider,
      Provider<KinshipDetailPresenter> presenterProvider) {
    return new KinshipDetailActivityMembersInjector(
        dataManagerProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(KinshipDetailActivity instance) {
    // A null activity is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, so a provider that builds new objects
    // gives every activity its own instance.
    instance.dataManager = dataManagerProvider.get();
    BaseActivityInjector.injectApiManager(instance, utilsProvider);
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      KinshipDetailActivity instance, Provider<KinshipDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
