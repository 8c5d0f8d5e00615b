package anda.travel.passenger.module.menu.wallet.kinship.edit;

import a.a.i;

import anda.travel.passenger.data.user.UserRepository;

import javax.b.c;

/**
 * Each get constructs a new presenter from the current view and repository providers; nothing is
 * cached here.
 */
public final class KinshipEditPresenterFactory implements a.a.e<KinshipEditPresenter> {
  private final a.e<KinshipEditPresenter> presenterProvider;

  private final c<KinshipEditContract.View2> viewProvider;

  private final c<UserRepository> repositoryProvider;

  public KinshipEditPresenterFactory(
      a.e<KinshipEditPresenter> presenterProvider,
      c<KinshipEditContract.View2> viewProvider,
      c<UserRepository> repositoryProvider) {
    // Asserts run only when enabled; a null provider otherwise shows up at the first get.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public KinshipEditPresenter get() {
    // The presenter is fully constructed before i.a is called, so its view and repository are
    // already set.
    return i.a(
        presenterProvider,
        new KinshipEditPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static a.a.e<KinshipEditPresenter> create(
      a.e<KinshipEditPresenter> presenterProvider,
      c<KinshipEditContract.View2> viewProvider,
      c<UserRepository> repositoryProvider) {
    return new KinshipEditPresenterFactory(presenterProvider, viewProvider, repositoryProvider);
  }
}
