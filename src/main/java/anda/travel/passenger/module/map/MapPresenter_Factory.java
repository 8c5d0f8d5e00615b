package anda.travel.passenger.module.map;

import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MapPresenter_Factory implements Factory<MapPresenter> {
    private final MembersInjector<MapPresenter> mapPresenterMembersInjector;
    private final Provider<MapContract.View2> viewProvider;
    private final Provider<AddressRepository> locationRepositoryProvider;
    private final Provider<UserRepository> carRepositoryProvider;
    private final Provider<LocationRepository> passengerRepositoryProvider;

    public MapPresenter_Factory(
            MembersInjector<MapPresenter> mapPresenterMembersInjector,
            Provider<MapContract.View2> viewProvider,
            Provider<AddressRepository> locationRepositoryProvider,
            Provider<UserRepository> carRepositoryProvider,
            Provider<LocationRepository> passengerRepositoryProvider) {
        assert mapPresenterMembersInjector != null;
        this.mapPresenterMembersInjector = mapPresenterMembersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert locationRepositoryProvider != null;
        this.locationRepositoryProvider = locationRepositoryProvider;
        assert carRepositoryProvider != null;
        this.carRepositoryProvider = carRepositoryProvider;
        assert passengerRepositoryProvider != null;
        this.passengerRepositoryProvider = passengerRepositoryProvider;
    }

    @Override
    public MapPresenter get() {
        return MembersInjectors.injectMembers(
                mapPresenterMembersInjector,
                new MapPresenter(
                        viewProvider.get(),
                        locationRepositoryProvider.get(),
                        carRepositoryProvider.get(),
                        passengerRepositoryProvider.get()));
    }

    public static Factory<MapPresenter> create(
            MembersInjector<MapPresenter> mapPresenterMembersInjector,
            Provider<MapContract.View2> viewProvider,
            Provider<AddressRepository> locationRepositoryProvider,
            Provider<UserRepository> carRepositoryProvider,
            Provider<LocationRepository> passengerRepositoryProvider) {
        return new MapPresenter_Factory(
                mapPresenterMembersInjector,
                viewProvider,
                locationRepositoryProvider,
                carRepositoryProvider,
                passengerRepositoryProvider);
    }
}
