/*
 * Creates a KinshipListPresenter by calling its constructor with the view and UserRepository from
 * the providers, then runs the members injector on the new instance before returning it.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class KinshipListPresenter_Factory
    implements Factory<KinshipListPresenter> {
  private final MembersInjector<KinshipListPresenter> membersInjector;

  private final Provider<KinshipListContract.View2> viewProvider;

  private final Provider<UserRepository> dataSourceProvider;

  public KinshipListPresenter_Factory(
      MembersInjector<KinshipListPresenter> membersInjector,
      Provider<KinshipListContract.View2> viewProvider,
      Provider<UserRepository> dataSourceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  /**
   * Each get builds a new presenter. The ApiManager field is filled only after the constructor has
   * run, so the constructor cannot rely on it.
   */
  @Override
  public KinshipListPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new KinshipListPresenter(viewProvider.get(), dataSourceProvider.get()));
  }

  public static Factory<KinshipListPresenter> create(
      MembersInjector<KinshipListPresenter> membersInjector,
      Provider<KinshipListContract.View2> viewProvider,
      Provider<UserRepository> dataSourceProvider) {
    return new KinshipListPresenter_Factory(membersInjector, viewProvider, dataSourceProvider);
  }
}
