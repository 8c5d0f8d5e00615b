/*
 * Provider for CardListPresenter. Each get call builds a new presenter from the current view and
 * repository providers, then runs the members injector on it before returning it. It keeps no
 * instance between calls, so two get calls produce two separate presenters.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.data.user.UserRepository;

import dagger.internal.MembersInjectors;

public final class CardListPresenter_Factory implements dagger.internal.Factory<CardListPresenter> {
    private final dagger.MembersInjector<CardListPresenter> membersInjector;

    private final javax.inject.Provider<CardListContract.View2> viewProvider;

    private final javax.inject.Provider<UserRepository> repositoryProvider;

    public CardListPresenter_Factory(
            dagger.MembersInjector<CardListPresenter> membersInjector,
            javax.inject.Provider<CardListContract.View2> viewProvider,
            javax.inject.Provider<UserRepository> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CardListPresenter get() {
        // Constructor injection happens first and field injection second; the presenter is
        // complete only after both steps.
        return MembersInjectors.injectMembers(
                membersInjector,
                new CardListPresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static dagger.internal.Factory<CardListPresenter> create(
            dagger.MembersInjector<CardListPresenter> membersInjector,
            javax.inject.Provider<CardListContract.View2> viewProvider,
            javax.inject.Provider<UserRepository> repositoryProvider) {
        return new CardListPresenter_Factory(membersInjector, viewProvider, repositoryProvider);
    }
}
