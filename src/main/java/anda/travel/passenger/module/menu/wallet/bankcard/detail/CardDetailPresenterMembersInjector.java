package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

/**
 * Sets what CardDetailPresenter inherits from BasePresenter after construction. The view and
 * repository already come through its constructor.
 */
public final class CardDetailPresenterMembersInjector implements a.e<CardDetailPresenter> {
    private final javax.b.c<ApiManager> errorHandlerProvider;

    public CardDetailPresenterMembersInjector(javax.b.c<ApiManager> errorHandlerProvider) {
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static a.e<CardDetailPresenter> create(javax.b.c<ApiManager> errorHandlerProvider) {
        return new CardDetailPresenterMembersInjector(errorHandlerProvider);
    }

    @Override
    public void a(CardDetailPresenter instance) {
        // A null presenter throws a NullPointerException with an explicit message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The ApiManager is the only field set here.
        BasePresenterInjector.injectApiManager(instance, this.errorHandlerProvider);
    }
}
