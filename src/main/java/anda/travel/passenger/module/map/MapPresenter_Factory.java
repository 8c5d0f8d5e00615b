/*
 * Builds MapPresenter instances for dependency injection. Each get call pulls the view and the
 * address, user and location repositories from their providers and constructs a new presenter with
 * them. It then runs the members injector on that presenter, so anything injected outside the
 * constructor is filled in after construction. create is the static entry point that wires the
 * providers in once. Nothing is cached, so every get yields a separate presenter.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
    /**
     * Applied to each presenter after its constructor runs; it handles whatever MapPresenter
     * receives outside the constructor.
     */
    private final MembersInjector<MapPresenter> mapPresenterMembersInjector;
    private final Provider<MapContract.View2> viewProvider;
    private final Provider<AddressRepository> addressRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;

    public MapPresenter_Factory(
            MembersInjector<MapPresenter> mapPresenterMembersInjector,
            Provider<MapContract.View2> viewProvider,
            Provider<AddressRepository> addressRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // surfaces as a NullPointerException inside get.
        assert mapPresenterMembersInjector != null;
        this.mapPresenterMembersInjector = mapPresenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert addressRepositoryProvider != null;
        this.addressRepositoryProvider = addressRepositoryProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert locationRepositoryProvider != null;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    @Override
    public MapPresenter get() {
        // The providers are read in constructor-argument order, and injectMembers returns the same
        // instance it injected.
        return MembersInjectors.injectMembers(
                mapPresenterMembersInjector,
                new MapPresenter(
                        viewProvider.get(),
                        addressRepositoryProvider.get(),
                        userRepositoryProvider.get(),
                        locationRepositoryProvider.get()));
    }

    public static Factory<MapPresenter> create(
            MembersInjector<MapPresenter> mapPresenterMembersInjector,
            Provider<MapContract.View2> viewProvider,
            Provider<AddressRepository> addressRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider) {
        return new MapPresenter_Factory(
                mapPresenterMembersInjector,
                viewProvider,
                addressRepositoryProvider,
                userRepositoryProvider,
                locationRepositoryProvider);
    }
}
