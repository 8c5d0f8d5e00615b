package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import a.a.i;
import anda.travel.passenger.data.user.UserRepository;

/**
 * Builds CardDetailPresenter from the view and repository providers.
 */
public final class CardDetailPresenterFactory implements a.a.e<CardDetailPresenter> {
  private final a.e<CardDetailPresenter> membersInjector;
  private final javax.b.c<CardDetailContract.View2> viewProvider;
  private final javax.b.c<UserRepository> repositoryProvider;

  public CardDetailPresenterFactory(
      a.e<CardDetailPresenter> membersInjector,
      javax.b.c<CardDetailContract.View2> viewProvider,
      javax.b.c<UserRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardDetailPresenter get() {
    return createPresenter();
  }

  public CardDetailPresenter createPresenter() {
    // The view and repository are fetched from their providers at creation time, then the new
    // instance is passed to i.a with membersInjector.
    return i.a(
        membersInjector,
        new CardDetailPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static a.a.e<CardDetailPresenter> create(
      a.e<CardDetailPresenter> membersInjector,
      javax.b.c<CardDetailContract.View2> viewProvider,
      javax.b.c<UserRepository> repositoryProvider) {
    return new CardDetailPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
