/*
 * Fills only the inherited API manager field of a KinshipBindPresenter from the given provider;
 * nothing declared in the presenter itself is touched.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KinshipBindPresenterMembersInjector implements MembersInjector<KinshipBindPresenter> {
    private final Provider<ApiManager> utilsProvider;

    public KinshipBindPresenterMembersInjector(Provider<ApiManager> utilsProvider) {
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<KinshipBindPresenter> create(Provider<ApiManager> utilsProvider) {
        return new KinshipBindPresenterMembersInjector(utilsProvider);
    }

    @Override
    public void injectMembers(KinshipBindPresenter instance) {
        // A null presenter is rejected before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, utilsProvider);
    }
}
