/*
 * Members injector for CardListPresenter that sets only the inherited API manager, passing the
 * given provider to BasePresenterInjector. The constructor arguments are supplied separately by
 * the presenter's factory.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

public final class CardListPresenter_MembersInjector implements dagger.MembersInjector<CardListPresenter> {
    private final javax.inject.Provider<ApiManager> utilsProvider;

    public CardListPresenter_MembersInjector(javax.inject.Provider<ApiManager> utilsProvider) {
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static dagger.MembersInjector<CardListPresenter> create(javax.inject.Provider<ApiManager> utilsProvider) {
        return new CardListPresenter_MembersInjector(utilsProvider);
    }

    @Override
    public void injectMembers(CardListPresenter instance) {
        // A null instance throws NullPointerException before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, utilsProvider);
    }
}
