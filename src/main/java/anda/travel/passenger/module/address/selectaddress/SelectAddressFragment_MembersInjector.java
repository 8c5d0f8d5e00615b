/*
 * Fills the injectable fields of SelectAddressFragment (presenter, user repository and ApiManager)
 * from three Dagger providers. Either injectMembers sets all three at once, or the static inject
 * methods set one field each from a provider that the caller passes in.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressFragment_MembersInjector implements MembersInjector<SelectAddressFragment> {
    private final Provider<SelectAddressPresenter> presenterProvider;

    private final Provider<UserRepository> dataRepositoryProvider;

    private final Provider<ApiManager> settingsProvider;

    public SelectAddressFragment_MembersInjector(
            Provider<SelectAddressPresenter> presenterProvider,
            Provider<UserRepository> dataRepositoryProvider,
            Provider<ApiManager> settingsProvider) {
        // These null checks run only when JVM assertions are enabled; otherwise a null provider
        // fails later, inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<SelectAddressFragment> create(
            Provider<SelectAddressPresenter> presenterProvider,
            Provider<UserRepository> dataRepositoryProvider,
            Provider<ApiManager> settingsProvider) {
        return new SelectAddressFragment_MembersInjector(
                presenterProvider, dataRepositoryProvider, settingsProvider);
    }

    @Override
    public void injectMembers(SelectAddressFragment instance) {
        // The check runs before any field is touched, so a null fragment fails without any
        // provider being called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() afresh, so whether the fragment shares a presenter with other
        // objects depends on the provider's binding and not on this class.
        instance.presenter = presenterProvider.get();
        instance.dataRepository = dataRepositoryProvider.get();
        instance.settings = settingsProvider.get();
    }

    /**
     * Sets one field, for callers that inject fields separately; it does not check the instance
     * for null.
     */
    public static void injectPresenter(
            SelectAddressFragment instance, Provider<SelectAddressPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectDataRepository(
            SelectAddressFragment instance, Provider<UserRepository> dataRepositoryProvider) {
        instance.dataRepository = dataRepositoryProvider.get();
    }

    public static void injectSettings(
            SelectAddressFragment instance, Provider<ApiManager> settingsProvider) {
        instance.settings = settingsProvider.get();
    }
}
