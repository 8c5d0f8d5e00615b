/*
 * Dagger factory for MapView. It keeps providers for the detail panel view and LocationRepository
 * and asks both for a value on every get, so each call builds a new MapView.
 */
package anda.travel.passenger.data.map;

import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.module.order.detail.special.OrderDetailContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapView_Factory implements Factory<MapView> {
    private final Provider<OrderDetailContract.View> panelProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;

    public MapView_Factory(Provider<OrderDetailContract.View> panelProvider,
                           Provider<LocationRepository> locationRepositoryProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider fails
        // later, inside get.
        assert panelProvider != null;
        this.panelProvider = panelProvider;
        assert locationRepositoryProvider != null;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    @Override
    public MapView get() {
        // Nothing is cached here; any scoping has to come from the component that uses this
        // factory.
        return new MapView(panelProvider.get(), locationRepositoryProvider.get());
    }

    public static Factory<MapView> create(Provider<OrderDetailContract.View> panelProvider,
                                          Provider<LocationRepository> locationRepositoryProvider) {
        return new MapView_Factory(panelProvider, locationRepositoryProvider);
    }
}
