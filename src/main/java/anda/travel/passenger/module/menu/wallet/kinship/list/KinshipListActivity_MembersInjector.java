/*
 * Fills a KinshipListActivity's injected fields from three providers: DataManager directly into
 * dataManager, ApiManager through BaseActivityInjector, and then the presenter.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KinshipListActivity_MembersInjector
    implements MembersInjector<KinshipListActivity> {
  private final Provider<KinshipListPresenter> presenterProvider;

  private final Provider<DataManager> appDataProvider;

  private final Provider<ApiManager> utilsProvider;

  public KinshipListActivity_MembersInjector(
      Provider<DataManager> appDataProvider,
      Provider<ApiManager> utilsProvider,
      Provider<KinshipListPresenter> presenterProvider) {
    assert appDataProvider != null;
    this.appDataProvider = appDataProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<KinshipListActivity> create(
      Provider<DataManager> appDataProvider,
      Provider<ApiManager> utilsProvider,
      Provider<KinshipListPresenter> presenterProvider) {
    return new KinshipListActivity_MembersInjector(appDataProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(KinshipListActivity instance) {
    // A null activity fails with NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = appDataProvider.get();
    BaseActivityInjector.injectApiManager(instance, utilsProvider);
    // presenterProvider.get is called on each injection, so the activity receives whatever
    // presenter the provider yields at that moment.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter, leaving dataManager and the ApiManager untouched.
   */
  public static void injectPresenter(
      KinshipListActivity instance, Provider<KinshipListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
