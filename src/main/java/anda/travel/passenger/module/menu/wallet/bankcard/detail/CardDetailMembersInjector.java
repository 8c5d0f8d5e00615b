/*
 * Fills the injected fields of a CardDetailActivity from three providers: the DataManager
 * directly, the ApiManager through BaseActivityInjector, and the presenter. injectMembers takes a
 * value from each provider on every call. The static injectPresenter sets only the presenter
 * field.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

public final class CardDetailMembersInjector implements dagger.MembersInjector<CardDetailActivity> {
    private final javax.inject.Provider<DataManager> dataManagerProvider;

    private final javax.inject.Provider<ApiManager> errorHandlerProvider;

    private final javax.inject.Provider<CardDetailPresenter> presenterProvider;

    public CardDetailMembersInjector(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<ApiManager> errorHandlerProvider,
            javax.inject.Provider<CardDetailPresenter> presenterProvider) {
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<CardDetailActivity> create(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<ApiManager> errorHandlerProvider,
            javax.inject.Provider<CardDetailPresenter> presenterProvider) {
        return new CardDetailMembersInjector(dataManagerProvider, errorHandlerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CardDetailActivity instance) {
        // A null activity is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class fields are filled first and the presenter last.
        instance.dataManager = this.dataManagerProvider.get();
        BaseActivityInjector.injectApiManager(instance, this.errorHandlerProvider);
        instance.presenter = this.presenterProvider.get();
    }

    /**
     * Sets only the presenter and leaves dataManager and the ApiManager unchanged. There is no
     * null check on instance here, so a null activity fails on the assignment.
     */
    public static void injectPresenter(
            CardDetailActivity instance, javax.inject.Provider<CardDetailPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
