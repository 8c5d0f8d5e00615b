/*
 * Creates a CardInputPresenter with its constructor arguments taken from the view and repository
 * providers, then runs the members injector on it.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CardInputPresenter_Factory implements Factory<CardInputPresenter> {
  private final MembersInjector<CardInputPresenter> membersInjector;

  private final Provider<CardInputContract.View2> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public CardInputPresenter_Factory(
      final MembersInjector<CardInputPresenter> membersInjector,
      final Provider<CardInputContract.View2> viewProvider,
      final Provider<UserRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardInputPresenter get() {
    // Every call builds a new presenter: the constructor runs first, then field injection sets
    // what the constructor does not take, such as the ApiManager.
    return MembersInjectors.injectMembers(
        membersInjector, new CardInputPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  /**
   * Takes the same three inputs as the constructor, whose asserts check them for null only when
   * assertions are enabled.
   */
  public static Factory<CardInputPresenter> create(
      final MembersInjector<CardInputPresenter> membersInjector,
      final Provider<CardInputContract.View2> viewProvider,
      final Provider<UserRepository> repositoryProvider) {
    return new CardInputPresenter_Factory(membersInjector, viewProvider, repositoryProvider);
  }
}
