/*
 * Creates a CardCodePresenter by taking the view and the user repository from their providers and
 * constructing the presenter. It then applies the members injector, which fills whatever the
 * presenter receives outside its constructor.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.data.user.UserRepository;

import dagger.internal.MembersInjectors;

public final class CardCodePresenterFactory implements dagger.internal.Factory<CardCodePresenter> {
    private final dagger.MembersInjector<CardCodePresenter> membersInjector;

    private final javax.inject.Provider<CardCodeContract.View2> viewProvider;

    private final javax.inject.Provider<UserRepository> repositoryProvider;

    public CardCodePresenterFactory(
            dagger.MembersInjector<CardCodePresenter> membersInjector,
            javax.inject.Provider<CardCodeContract.View2> viewProvider,
            javax.inject.Provider<UserRepository> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CardCodePresenter get() {
        // injectMembers returns the same instance, so callers get the presenter only after its
        // fields are filled; nothing is cached, so each get builds a new one.
        return MembersInjectors.injectMembers(
                membersInjector, new CardCodePresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static dagger.internal.Factory<CardCodePresenter> create(
            dagger.MembersInjector<CardCodePresenter> membersInjector,
            javax.inject.Provider<CardCodeContract.View2> viewProvider,
            javax.inject.Provider<UserRepository> repositoryProvider) {
        return new CardCodePresenterFactory(membersInjector, viewProvider, repositoryProvider);
    }
}
