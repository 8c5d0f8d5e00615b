/*
 * Injects a CardCodePresenter after construction by handing it and the API manager provider to
 * BasePresenterInjector; it sets no fields of its own. create only wraps the provider, which is
 * read on each injection.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

public final class CardCodePresenterMembersInjector implements dagger.MembersInjector<CardCodePresenter> {
    private final javax.inject.Provider<ApiManager> apiManagerProvider;

    public CardCodePresenterMembersInjector(javax.inject.Provider<ApiManager> apiManagerProvider) {
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    public static dagger.MembersInjector<CardCodePresenter> create(javax.inject.Provider<ApiManager> apiManagerProvider) {
        return new CardCodePresenterMembersInjector(apiManagerProvider);
    }

    @Override
    public void injectMembers(CardCodePresenter instance) {
        // A null presenter is refused with an explicit message before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, apiManagerProvider);
    }
}
