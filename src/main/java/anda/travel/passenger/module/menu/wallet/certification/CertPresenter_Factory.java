/*
 * Produces CertPresenter instances. Each get builds a new presenter from the current view and
 * repository providers, then runs the given members injector on it before returning it.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CertPresenter_Factory implements Factory<CertPresenter> {
  private final MembersInjector<CertPresenter> membersInjector;
  private final Provider<CertContract.CertView> viewProvider;
  private final Provider<UserRepository> repositoryProvider;

  public CertPresenter_Factory(
          MembersInjector<CertPresenter> membersInjector,
          Provider<CertContract.CertView> viewProvider,
          Provider<UserRepository> repositoryProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CertPresenter get() {
    return createPresenter();
  }

  public CertPresenter createPresenter() {
    // Constructor arguments come first, and field injection runs only once the object exists.
    // Fields set by the injector are therefore not yet set while the constructor runs.
    CertPresenter instance =
        new CertPresenter(viewProvider.get(), repositoryProvider.get());
    return MembersInjectors.injectMembers(membersInjector, instance);
  }

  public static Factory<CertPresenter> create(
          MembersInjector<CertPresenter> membersInjector,
          Provider<CertContract.CertView> viewProvider,
          Provider<UserRepository> repositoryProvider) {
    return new CertPresenter_Factory(membersInjector, viewProvider, repositoryProvider);
  }
}
