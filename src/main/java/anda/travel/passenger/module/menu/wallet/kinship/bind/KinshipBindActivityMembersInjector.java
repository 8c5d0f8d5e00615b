/*
 * Fills a KinshipBindActivity's fields from three providers: the data manager, the API manager and
 * the presenter. The API manager goes through BaseActivityInjector, while the other two are
 * assigned directly. Each injectMembers call asks every provider anew, so whether instances are
 * shared depends on the providers passed in. create is a static shortcut for the constructor.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.common.BaseActivityInjector;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KinshipBindActivityMembersInjector implements MembersInjector<KinshipBindActivity> {
    private final Provider<DataManager> dataManagerProvider;

    private final Provider<ApiManager> utilsProvider;

    private final Provider<KinshipBindPresenter> presenterProvider;

    public KinshipBindActivityMembersInjector(Provider<DataManager> dataManagerProvider,
                                              Provider<ApiManager> utilsProvider,
                                              Provider<KinshipBindPresenter> presenterProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.utilsProvider = utilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<KinshipBindActivity> create(Provider<DataManager> dataManagerProvider,
                                                              Provider<ApiManager> utilsProvider,
                                                              Provider<KinshipBindPresenter> presenterProvider) {
        return new KinshipBindActivityMembersInjector(dataManagerProvider, utilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(KinshipBindActivity instance) {
        // A null activity is rejected with NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManager = dataManagerProvider.get();
        // The API manager field is set through the base-class helper rather than assigned here.
        BaseActivityInjector.injectApiManager(instance, utilsProvider);
        // The presenter is fetched last, after the inherited fields are filled.
        instance.presenter = presenterProvider.get();
    }
}
