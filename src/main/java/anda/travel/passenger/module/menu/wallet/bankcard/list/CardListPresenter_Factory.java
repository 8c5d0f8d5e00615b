package anda.travel.passenger.module.menu.wallet.bankcard.list;

import a.a.i;

import anda.travel.passenger.data.user.UserRepository;

/**
 * Builds CardListPresenter from a view provider, a repository provider and a members injector, all
 * of which are required.
 */
public final class CardListPresenter_Factory implements a.a.e<CardListPresenter> {
    private final a.e<CardListPresenter> membersInjector;

    private final javax.b.c<CardListContract.View2> viewProvider;

    private final javax.b.c<UserRepository> repositoryProvider;

    public CardListPresenter_Factory(
            a.e<CardListPresenter> membersInjector,
            javax.b.c<CardListContract.View2> viewProvider,
            javax.b.c<UserRepository> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Every get constructs a new presenter from the current provider values. Nothing is cached
     * here, so two calls give two presenters.
     */
    @Override
    public CardListPresenter get() {
        return i.a(
                membersInjector,
                new CardListPresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static a.a.e<CardListPresenter> create(
            a.e<CardListPresenter> membersInjector,
            javax.b.c<CardListContract.View2> viewProvider,
            javax.b.c<UserRepository> repositoryProvider) {
        return new CardListPresenter_Factory(membersInjector, viewProvider, repositoryProvider);
    }
}
