/*
 * Fills the injected fields of a CardInputActivity from three providers: the DataManager, the
 * ApiManager (set through BaseActivityInjector) and the CardInputPresenter.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardInputActivity_MembersInjector implements MembersInjector<CardInputActivity> {
  private final Provider<DataManager> repositoryProvider;

  private final Provider<ApiManager> utilsProvider;

  private final Provider<CardInputPresenter> presenterProvider;

  public CardInputActivity_MembersInjector(
      final Provider<DataManager> repositoryProvider,
      final Provider<ApiManager> utilsProvider,
      final Provider<CardInputPresenter> presenterProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in injectMembers.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CardInputActivity> create(
      final Provider<DataManager> repositoryProvider,
      final Provider<ApiManager> utilsProvider,
      final Provider<CardInputPresenter> presenterProvider) {
    return new CardInputActivity_MembersInjector(
        repositoryProvider, utilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final CardInputActivity instance) {
    // A null activity is rejected before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is DataManager, then ApiManager, then presenter; each injection asks
    // presenterProvider again.
    instance.dataManager = repositoryProvider.get();
    BaseActivityInjector.injectApiManager(instance, utilsProvider);
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter and leaves dataManager and the ApiManager untouched.
   */
  public static void injectPresenter(
      final CardInputActivity instance, final Provider<CardInputPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
