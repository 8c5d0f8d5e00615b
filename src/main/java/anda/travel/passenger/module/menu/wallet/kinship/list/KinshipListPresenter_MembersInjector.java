/*
 * Injects the ApiManager into a KinshipListPresenter through BasePresenterInjector, the only
 * member this injector sets; the factory runs it right after construction.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class KinshipListPresenter_MembersInjector
    implements MembersInjector<KinshipListPresenter> {
  private final Provider<ApiManager> utilsProvider;

  public KinshipListPresenter_MembersInjector(Provider<ApiManager> utilsProvider) {
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<KinshipListPresenter> create(Provider<ApiManager> utilsProvider) {
    return new KinshipListPresenter_MembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(KinshipListPresenter instance) {
    // A null presenter fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterInjector.injectApiManager(instance, utilsProvider);
  }
}
