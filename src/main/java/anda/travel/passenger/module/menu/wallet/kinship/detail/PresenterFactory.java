/*
 * Builds KinshipDetailPresenter instances for Dagger in two steps. The constructor receives the
 * view and repository from their providers, then the members injector fills the remaining injected
 * fields. No instance is kept, so each get() call yields a new presenter.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PresenterFactory implements Factory<KinshipDetailPresenter> {
    private final MembersInjector<KinshipDetailPresenter> presenterMembersInjector;

    private final Provider<KinshipDetailContract.View2> viewProvider;

    private final Provider<UserRepository> repositoryProvider;

    @Override
    public KinshipDetailPresenter get() {
        return createPresenter();
    }

    public PresenterFactory(
            MembersInjector<KinshipDetailPresenter> presenterMembersInjector,
            Provider<KinshipDetailContract.View2> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        assert presenterMembersInjector != null;
        this.presenterMembersInjector = presenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    public KinshipDetailPresenter createPresenter() {
        // MembersInjectors.injectMembers runs the injector on the new presenter and returns that
        // same presenter, so callers never receive one whose members are still unfilled.
        return MembersInjectors.injectMembers(
                presenterMembersInjector,
                new KinshipDetailPresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static Factory<KinshipDetailPresenter> create(
            MembersInjector<KinshipDetailPresenter> presenterMembersInjector,
            Provider<KinshipDetailContract.View2> viewProvider,
            Provider<UserRepository> repositoryProvider) {
        return new PresenterFactory(presenterMembersInjector, viewProvider, repositoryProvider);
    }
}
