/*
 * Injects MapFragment's presenter, passengerRepository and spUtils fields from three providers.
 * injectMembers rejects a null fragment and then sets all three fields, while each static inject
 * method sets just one field. DaggerMapComponent builds this injector with the MapPresenter,
 * LocationRepository and ApiManager providers, in that order.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapFragment_MembersInjector implements MembersInjector<MapFragment> {
    private final Provider<MapPresenter> presenterProvider;
    /**
     * This provider supplies a LocationRepository; the component passes the same provider instance
     * to the MapPresenter factory.
     */
    private final Provider<LocationRepository> passengerRepository;
    private final Provider<ApiManager> spUtils;

    public MapFragment_MembersInjector(Provider<MapPresenter> presenterProvider,
                                       Provider<LocationRepository> passengerRepository,
                                       Provider<ApiManager> spUtils) {
        // These asserts only run when assertions are enabled; otherwise a null provider fails
        // later, on get().
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert passengerRepository != null;
        this.passengerRepository = passengerRepository;
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static MembersInjector<MapFragment> create(Provider<MapPresenter> presenterProvider,
                                        Provider<LocationRepository> passengerRepository,
                                        Provider<ApiManager> spUtils) {
        return new MapFragment_MembersInjector(presenterProvider, passengerRepository, spUtils);
    }

    @Override
    public void injectMembers(MapFragment instance) {
        // A null fragment throws before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each field gets its own get() call; whether that returns a shared object or a new one
        // depends on the provider.
        instance.presenter = presenterProvider.get();
        instance.passengerRepository = passengerRepository.get();

        instance.spUtils = spUtils.get();
    }

    /**
     * The static helpers query the provider on every call, so calling one twice calls get() twice.
     */
    public static void injectPresenter(MapFragment instance, Provider<MapPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectPassengerRepository(
            MapFragment instance, Provider<LocationRepository> passengerRepository) {
        instance.passengerRepository = passengerRepository.get();
    }

    public static void injectSpUtils(MapFragment instance, Provider<ApiManager> spUtils) {
        instance.spUtils = spUtils.get();
    }
}
