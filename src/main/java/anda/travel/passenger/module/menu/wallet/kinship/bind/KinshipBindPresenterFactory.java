/*
 * Creates a new KinshipBindPresenter on every get. It builds the presenter from the view and
 * repository providers, then runs the members injector on it, so inherited fields are set before
 * the caller sees it. No instance is cached, so each call yields a separate presenter.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class KinshipBindPresenterFactory implements Factory<KinshipBindPresenter> {
    private final MembersInjector<KinshipBindPresenter> membersInjector;

    private final Provider<KinshipBindContract.View2> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    public KinshipBindPresenterFactory(MembersInjector<KinshipBindPresenter> membersInjector,
                                       Provider<KinshipBindContract.View2> viewProvider,
                                       Provider<UserRepository> repositoryProvider) {
        this.membersInjector = membersInjector;
        this.viewProvider = viewProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public KinshipBindPresenter get() {
        // Constructor first, fields second: the presenter must exist before its inherited fields
        // can be filled.
        return MembersInjectors.injectMembers(
                membersInjector, new KinshipBindPresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static Factory<KinshipBindPresenter> create(MembersInjector<KinshipBindPresenter> membersInjector,
                                                       Provider<KinshipBindContract.View2> viewProvider,
                                                       Provider<UserRepository> repositoryProvider) {
        // Static shortcut for the constructor, taking the same three arguments.
        return new KinshipBindPresenterFactory(membersInjector, viewProvider, repositoryProvider);
    }
}
