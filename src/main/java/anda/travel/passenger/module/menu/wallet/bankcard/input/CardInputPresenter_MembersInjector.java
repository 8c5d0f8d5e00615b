/*
 * Sets the ApiManager on a CardInputPresenter after it is constructed, through
 * BasePresenterInjector and the given provider.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardInputPresenter_MembersInjector
    implements MembersInjector<CardInputPresenter> {
  private final Provider<ApiManager> utilsProvider;

  public CardInputPresenter_MembersInjector(final Provider<ApiManager> utilsProvider) {
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static MembersInjector<CardInputPresenter> create(
      final Provider<ApiManager> utilsProvider) {
    return new CardInputPresenter_MembersInjector(utilsProvider);
  }

  @Override
  public void injectMembers(final CardInputPresenter instance) {
    // A null presenter throws before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is passed on, so BasePresenterInjector decides when get() is called.
    BasePresenterInjector.injectApiManager(instance, utilsProvider);
  }
}
