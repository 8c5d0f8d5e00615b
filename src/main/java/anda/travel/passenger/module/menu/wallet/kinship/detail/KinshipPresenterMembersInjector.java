/*
 * Performs the member injection for KinshipDetailPresenter after construction. Only the ApiManager
 * is injected, through BasePresenterInjector; the view and repository come in through the
 * constructor.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KinshipPresenterMembersInjector
    implements MembersInjector<KinshipDetailPresenter> {
  private final Provider<ApiManager> utilsProvider;

  public KinshipPresenterMembersInjector(Provider<ApiManager> utilsProvider) {
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<KinshipDetailPresenter> create(
      Provider<ApiManager> utilsProvider) {
    return new KinshipPresenterMembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(KinshipDetailPresenter instance) {
    // A null presenter is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterInjector.injectApiManager(instance, utilsProvider);
  }
}
