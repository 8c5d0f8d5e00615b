/*
 * Dagger factory that creates a new CardDetailPresenter on every get. It builds the presenter from
 * the values its view and repository providers return at that moment, then runs membersInjector on
 * it before returning. The constructor asserts that all three arguments are non-null, and create
 * is a static wrapper around it.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.data.user.UserRepository;

import dagger.internal.MembersInjectors;

public final class CardDetailPresenterFactory implements dagger.internal.Factory<CardDetailPresenter> {
  private final dagger.MembersInjector<CardDetailPresenter> membersInjector;
  private final javax.inject.Provider<CardDetailContract.View2> viewProvider;
  private final javax.inject.Provider<UserRepository> repositoryProvider;

  public CardDetailPresenterFactory(
      dagger.MembersInjector<CardDetailPresenter> membersInjector,
      javax.inject.Provider<CardDetailContract.View2> viewProvider,
      javax.inject.Provider<UserRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardDetailPresenter get() {
    // Nothing is cached, so two get calls return two distinct presenters.
    return createPresenter();
  }

  public CardDetailPresenter createPresenter() {
    // The view and repository are fetched from their providers at creation time, then the new
    // instance is passed to injectMembers with membersInjector.
    return MembersInjectors.injectMembers(
        membersInjector,
        new CardDetailPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  /**
   * Gives the same result as calling the constructor, but returned as a Factory.
   */
  public static dagger.internal.Factory<CardDetailPresenter> create(
      dagger.MembersInjector<CardDetailPresenter> membersInjector,
      javax.inject.Provider<CardDetailContract.View2> viewProvider,
      javax.inject.Provider<UserRepository> repositoryProvider) {
    return new CardDetailPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
