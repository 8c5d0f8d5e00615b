/*
 * Members injector for CardListActivity. Given three providers, injectMembers sets the activity's
 * data manager, its API manager through BaseActivityInjector, and its presenter, calling each
 * provider's get once per injection. The static injectPresenter sets only the presenter field, for
 * callers that need just that one binding.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

public final class CardListActivity_MembersInjector implements dagger.MembersInjector<CardListActivity> {
    private final javax.inject.Provider<DataManager> dataRepositoryProvider;

    private final javax.inject.Provider<ApiManager> utilsProvider;

    private final javax.inject.Provider<CardListPresenter> presenterProvider;

    public CardListActivity_MembersInjector(
            javax.inject.Provider<DataManager> dataRepositoryProvider,
            javax.inject.Provider<ApiManager> utilsProvider,
            javax.inject.Provider<CardListPresenter> presenterProvider) {
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<CardListActivity> create(
            javax.inject.Provider<DataManager> dataRepositoryProvider,
            javax.inject.Provider<ApiManager> utilsProvider,
            javax.inject.Provider<CardListPresenter> presenterProvider) {
        return new CardListActivity_MembersInjector(
                dataRepositoryProvider, utilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CardListActivity instance) {
        // A null instance fails here with NullPointerException, before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields inherited from the base activity are set before the presenter, so they are
        // already in place when the presenter field is assigned.
        instance.dataManager = dataRepositoryProvider.get();
        BaseActivityInjector.injectApiManager(instance, utilsProvider);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Unlike injectMembers, this does no null check on instance and leaves the other fields
     * untouched.
     */
    public static void injectPresenter(
            CardListActivity instance, javax.inject.Provider<CardListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
