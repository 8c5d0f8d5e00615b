/*
 * Builds a KinshipEditPresenter for Dagger. Each get constructs a new presenter from the current
 * view and repository providers, then runs the members injector on it before returning it. The
 * constructor and create only store the three providers, which must be non-null.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.data.user.UserRepository;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KinshipEditPresenterFactory implements dagger.internal.Factory<KinshipEditPresenter> {
  private final dagger.MembersInjector<KinshipEditPresenter> membersInjector;

  private final Provider<KinshipEditContract.View2> viewProvider;

  private final Provider<UserRepository> repositoryProvider;

  public KinshipEditPresenterFactory(
      dagger.MembersInjector<KinshipEditPresenter> membersInjector,
      Provider<KinshipEditContract.View2> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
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
        membersInjector,
        new KinshipEditPresenter(viewProvider.get(), repositoryProvider.get()));
  }

  /**
   * Static entry used by the component wiring. It is equivalent to calling the constructor with
   * the same three providers.
   */
  public static dagger.internal.Factory<KinshipEditPresenter> create(
      dagger.MembersInjector<KinshipEditPresenter> membersInjector,
      Provider<KinshipEditContract.View2> viewProvider,
      Provider<UserRepository> repositoryProvider) {
    return new KinshipEditPresenterFactory(membersInjector, viewProvider, repositoryProvider);
  }
}
