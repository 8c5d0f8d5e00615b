package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.data.user.UserRepository;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Each get constructs a new presenter from the current view and repository providers; nothing is
 * cached here.
 */
public final class KinshipEditPresenterFactory implements dagger.internal.Factory<KinshipEditPresenter> {
  private final dagger.MembersInjector<KinshipEditPresenter> presenterProvider;

  private final Provider<KinshipEditContract.View2> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public KinshipEditPresenterFactory(
      dagger.MembersInjector<KinshipEditPresenter> presenterProvider,
      Provider<KinshipEditContract.View2> viewProvider,
      Provider<UserRepository> repositoryProvider) {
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
    // The presenter is fully constructed before injectMembers runs, so its view and repository are
    // already set.
    return MembersInjectors.injectMembers(
        presenterProvider,
        new KinshipEditPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  public static dagger.internal.Factory<KinshipEditPresenter> create(
      dagger.MembersInjector<KinshipEditPresenter> presenterProvider,
      Provider<KinshipEditContract.View2> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new KinshipEditPresenterFactory(presenterProvider, viewProvider, repositoryProvider);
  }
}
