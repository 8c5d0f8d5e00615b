/*
 * Injects the ApiManager into CertPresenter by passing the instance and the provider to
 * BasePresenterInjector.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CertPresenter_MembersInjector
    implements MembersInjector<CertPresenter> {
  private final Provider<ApiManager> utils;

  public CertPresenter_MembersInjector(Provider<ApiManager> utils) {
    assert utils != null;
    this.utils = utils;
  }

  public static MembersInjector<CertPresenter> create(
          Provider<ApiManager> utils) {
    return new CertPresenter_MembersInjector(utils);
  }

  @Override
  public void injectMembers(CertPresenter instance) {
    // A null presenter throws before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BasePresenterInjector.injectApiManager(instance, utils);
  }
}
