/*
 * Injects the ApiManager that SelectAddressPresenter takes from its base presenter. injectMembers
 * hands the provider to BasePresenterInjector, which sets the field.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressPresenter_MembersInjector implements MembersInjector<SelectAddressPresenter> {
    private final Provider<ApiManager> settingsProvider;

    public SelectAddressPresenter_MembersInjector(Provider<ApiManager> settingsProvider) {
        // This check runs only when JVM assertions are enabled.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<SelectAddressPresenter> create(Provider<ApiManager> settingsProvider) {
        return new SelectAddressPresenter_MembersInjector(settingsProvider);
    }

    @Override
    public void injectMembers(SelectAddressPresenter instance) {
        // A null presenter fails here before the provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider itself is passed on, so the base-presenter injector chooses when to call
        // get().
        BasePresenterInjector.injectApiManager(instance, settingsProvider);
    }
}
