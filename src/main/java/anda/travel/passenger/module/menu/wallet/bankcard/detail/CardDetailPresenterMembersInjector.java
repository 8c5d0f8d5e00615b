/*
 * Injects the ApiManager into a CardDetailPresenter that is already constructed, by passing the
 * provider to BasePresenterInjector. The presenter's view and repository are left unchanged. It
 * throws NullPointerException for a null presenter before the provider is used.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

public final class CardDetailPresenterMembersInjector implements dagger.MembersInjector<CardDetailPresenter> {
    private final javax.inject.Provider<ApiManager> errorHandlerProvider;

    public CardDetailPresenterMembersInjector(javax.inject.Provider<ApiManager> errorHandlerProvider) {
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static dagger.MembersInjector<CardDetailPresenter> create(javax.inject.Provider<ApiManager> errorHandlerProvider) {
        return new CardDetailPresenterMembersInjector(errorHandlerProvider);
    }

    @Override
    public void injectMembers(CardDetailPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, this.errorHandlerProvider);
    }
}
