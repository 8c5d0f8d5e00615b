/*
 * Dagger factory that builds a SelectAddressPresenter. It passes the location, user and address
 * repositories and the view from their providers to the constructor. It then hands the new object
 * to the members injector, which fills the fields that the base presenter injects.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SelectAddressPresenter_Factory implements Factory<SelectAddressPresenter> {
    /**
     * Runs after construction, because the base presenter's fields can only be set on an existing
     * instance.
     */
    private final MembersInjector<SelectAddressPresenter> membersInjector;
    private final Provider<LocationRepository> searchRepositoryProvider;
    private final Provider<UserRepository> dataRepositoryProvider;
    private final Provider<AddressRepository> addressRepositoryProvider;
    private final Provider<AddressSelectContract.AddressSelectView> viewProvider;

    /**
     * Delegates to createPresenter, so every get() builds a new presenter and pulls a fresh value
     * from each provider; any sharing comes from a scope applied around this factory.
     */
    @Override
    public SelectAddressPresenter get() {
        return createPresenter();
    }

    public SelectAddressPresenter_Factory(
            MembersInjector<SelectAddressPresenter> membersInjector,
            Provider<LocationRepository> searchRepositoryProvider,
            Provider<UserRepository> dataRepositoryProvider,
            Provider<AddressRepository> addressRepositoryProvider,
            Provider<AddressSelectContract.AddressSelectView> viewProvider) {
        // These checks run only with JVM assertions enabled; otherwise a null provider fails at
        // the first get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert searchRepositoryProvider != null;
        this.searchRepositoryProvider = searchRepositoryProvider;
        assert dataRepositoryProvider != null;
        this.dataRepositoryProvider = dataRepositoryProvider;
        assert addressRepositoryProvider != null;
        this.addressRepositoryProvider = addressRepositoryProvider;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
    }

    public SelectAddressPresenter createPresenter() {
        // The four providers are read in constructor-argument order, and member injection happens
        // only after the constructor returns.
        return MembersInjectors.injectMembers(membersInjector, new SelectAddressPresenter(
                searchRepositoryProvider.get(),
                dataRepositoryProvider.get(),
                addressRepositoryProvider.get(),
                viewProvider.get()));
    }

    /**
     * Static entry point equal to calling the constructor; it keeps the same order of arguments.
     */
    public static Factory<SelectAddressPresenter> create(
            MembersInjector<SelectAddressPresenter> membersInjector,
            Provider<LocationRepository> searchRepositoryProvider,
            Provider<UserRepository> dataRepositoryProvider,
            Provider<AddressRepository> addressRepositoryProvider,
            Provider<AddressSelectContract.AddressSelectView> viewProvider) {
        return new SelectAddressPresenter_Factory(
                membersInjector,
                searchRepositoryProvider,
                dataRepositoryProvider,
                addressRepositoryProvider,
                viewProvider);
    }
}
