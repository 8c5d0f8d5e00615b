/*
 * Fills the injectable fields of KinshipEditActivity from three providers. The data manager goes
 * straight into its field, ApiManager is handed to BaseActivityInjector, and the presenter is
 * taken from its provider. The static injectPresenter sets only the presenter and does not check
 * for a null activity.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import javax.inject.Provider;

public final class KinshipEditActivityMembersInjector implements dagger.MembersInjector<KinshipEditActivity> {
  private final Provider<DataManager> dataRepositoryProvider;

  private final Provider<ApiManager> appUtilsProvider;

  private final Provider<KinshipEditPresenter> presenterProvider;

  public KinshipEditActivityMembersInjector(
      Provider<DataManager> dataRepositoryProvider,
      Provider<ApiManager> appUtilsProvider,
      Provider<KinshipEditPresenter> presenterProvider) {
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static dagger.MembersInjector<KinshipEditActivity> create(
      Provider<DataManager> dataRepositoryProvider,
      Provider<ApiManager> appUtilsProvider,
      Provider<KinshipEditPresenter> presenterProvider) {
    return new KinshipEditActivityMembersInjector(
        dataRepositoryProvider, appUtilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(KinshipEditActivity instance) {
    // A null activity is rejected before any provider is called, so no field is half-filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataRepositoryProvider.get();
    BaseActivityInjector.injectApiManager(instance, appUtilsProvider);
    // Each injectMembers call asks the provider again, so the activity holds whatever instance the
    // provider returns for that call.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      KinshipEditActivity instance, Provider<KinshipEditPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
