package anda.travel.passenger.module.map;

import a.e;

import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.utils.ApiManager;

import javax.b.c;

/**
 * Injects presenter, passengerRepository and spUtils into MapFragment. Each provider's get() is
 * called once per injection, in that order.
 */
public final class MapFragment_MembersInjector implements e<MapFragment> {
    private final c<MapPresenter> presenterProvider;
    private final c<LocationRepository> passengerRepository;
    private final c<ApiManager> spUtils;

    public MapFragment_MembersInjector(c<MapPresenter> presenterProvider,
                                       c<LocationRepository> passengerRepository,
                                       c<ApiManager> spUtils) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
        assert passengerRepository != null;
        this.passengerRepository = passengerRepository;
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static e<MapFragment> create(c<MapPresenter> presenterProvider,
                                        c<LocationRepository> passengerRepository,
                                        c<ApiManager> spUtils) {
        return new MapFragment_MembersInjector(presenterProvider, passengerRepository, spUtils);
    }

    @Override
    public void a(MapFragment instance) {
        // A null fragment throws NullPointerException before any field is set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
        instance.passengerRepository = passengerRepository.get();

        instance.spUtils = spUtils.get();
    }

    /**
     * These static helpers each set one field, so a single dependency can be injected on its own
     * without the others.
     */
    public static void injectPresenter(MapFragment instance, c<MapPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }

    public static void injectPassengerRepository(
            MapFragment instance, c<LocationRepository> passengerRepository) {
        instance.passengerRepository = passengerRepository.get();
    }

    public static void injectSpUtils(MapFragment instance, c<ApiManager> spUtils) {
        instance.spUtils = spUtils.get();
    }
}
