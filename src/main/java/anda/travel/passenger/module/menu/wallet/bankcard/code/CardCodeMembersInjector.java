/*
 * Fills a CardCodeActivity's injectable fields from three providers. The data manager is assigned
 * directly, the API manager goes through BaseActivityInjector, and the presenter is assigned last.
 * create only stores the providers; each injectMembers call asks them for values again, so the
 * provider decides whether instances are shared.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

public final class CardCodeMembersInjector implements dagger.MembersInjector<CardCodeActivity> {
    private final javax.inject.Provider<DataManager> dataManagerProvider;

    private final javax.inject.Provider<ApiManager> apiManagerProvider;

    private final javax.inject.Provider<CardCodePresenter> presenterProvider;

    public CardCodeMembersInjector(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<ApiManager> apiManagerProvider,
            javax.inject.Provider<CardCodePresenter> presenterProvider) {
        // Checked only when assertions are enabled; otherwise a null provider fails at the first
        // injectMembers call.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static dagger.MembersInjector<CardCodeActivity> create(
            javax.inject.Provider<DataManager> dataManagerProvider,
            javax.inject.Provider<ApiManager> apiManagerProvider,
            javax.inject.Provider<CardCodePresenter> presenterProvider) {
        return new CardCodeMembersInjector(dataManagerProvider, apiManagerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CardCodeActivity instance) {
        // Rejects null up front, with a message that names injection instead of failing at a field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
        BaseActivityInjector.injectApiManager(instance, apiManagerProvider);
        instance.presenter = presenterProvider.get();
    }
}
