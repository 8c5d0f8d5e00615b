package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

public final class CardListPresenter_MembersInjector implements a.e<CardListPresenter> {
    private final javax.b.c<ApiManager> utilsProvider;

    public CardListPresenter_MembersInjector(javax.b.c<ApiManager> utilsProvider) {
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static a.e<CardListPresenter> create(javax.b.c<ApiManager> utilsProvider) {
        return new CardListPresenter_MembersInjector(utilsProvider);
    }

    /**
     * Rejects a null presenter. Otherwise only the base presenter's ApiManager is filled here,
     * since the constructor already set the view and the repository.
     */
    @Override
    public void a(CardListPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, utilsProvider);
    }
}
