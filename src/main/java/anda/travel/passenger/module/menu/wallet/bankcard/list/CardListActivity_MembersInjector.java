package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

/**
 * Fills the activity's injected fields from the three providers it was created with.
 */
public final class CardListActivity_MembersInjector implements a.e<CardListActivity> {
    private final javax.b.c<DataManager> dataRepositoryProvider;

    private final javax.b.c<ApiManager> utilsProvider;

    private final javax.b.c<CardListPresenter> presenterProvider;

    public CardListActivity_MembersInjector(
            javax.b.c<DataManager> dataRepositoryProvider,
            javax.b.c<ApiManager> utilsProvider,
            javax.b.c<CardListPresenter> presenterProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider goes
        // unnoticed until injection.
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.e<CardListActivity> create(
            javax.b.c<DataManager> dataRepositoryProvider,
            javax.b.c<ApiManager> utilsProvider,
            javax.b.c<CardListPresenter> presenterProvider) {
        return new CardListActivity_MembersInjector(
                dataRepositoryProvider, utilsProvider, presenterProvider);
    }

    @Override
    public void a(CardListActivity instance) {
        // A null activity is rejected before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in a fixed order: data manager, then the base activity's ApiManager, then
        // the presenter. Each one takes a fresh get from its provider.
        instance.dataManager = dataRepositoryProvider.get();
        BaseActivityInjector.injectApiManager(instance, utilsProvider);
        instance.presenter = presenterProvider.get();
    }

    /**
     * Sets only the presenter and leaves the other fields as they are.
     */
    public static void injectPresenter(
            CardListActivity instance, javax.b.c<CardListPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
