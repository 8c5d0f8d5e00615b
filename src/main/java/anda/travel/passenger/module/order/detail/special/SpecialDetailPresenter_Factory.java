/*
 * Dagger factory that builds SpecialDetailPresenter by calling its six-argument constructor with a
 * fresh get from each provider, then running the members injector on the new object. Field
 * injection therefore always follows construction. Nothing is cached here, so every get returns a
 * new presenter unless a scoped binding wraps this factory.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.map.MapView;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpecialDetailPresenter_Factory implements Factory<SpecialDetailPresenter> {
    /**
     * Runs after construction to fill the presenter's injected fields.
     */
    private final MembersInjector<SpecialDetailPresenter> membersInjector;
    private final Provider<OrderDetailContract.View> orderViewProvider;
    private final Provider<MapView> mapViewProvider;
    private final Provider<OrderRepository> orderRepositoryProvider;
    /**
     * Supplies the CityRepository that goes into the fourth constructor slot.
     */
    private final Provider<CityRepository> tagRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<LocationRepository> locationRepositoryProvider;

    public SpecialDetailPresenter_Factory(
            MembersInjector<SpecialDetailPresenter> membersInjector,
            Provider<OrderDetailContract.View> orderViewProvider,
            Provider<MapView> mapViewProvider,
            Provider<OrderRepository> orderRepositoryProvider,
            Provider<CityRepository> tagRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider) {
        // Each assert checks only when assertions are enabled; otherwise a null provider shows up
        // as a NullPointerException at the first get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert orderViewProvider != null;
        this.orderViewProvider = orderViewProvider;
        assert mapViewProvider != null;
        this.mapViewProvider = mapViewProvider;
        assert orderRepositoryProvider != null;
        this.orderRepositoryProvider = orderRepositoryProvider;
        assert tagRepositoryProvider != null;
        this.tagRepositoryProvider = tagRepositoryProvider;
        assert userRepositoryProvider != null;
        this.userRepositoryProvider = userRepositoryProvider;
        assert locationRepositoryProvider != null;
        this.locationRepositoryProvider = locationRepositoryProvider;
    }

    @Override
    public SpecialDetailPresenter get() {
        // The providers are called in constructor order on every get: view, map view, then order,
        // city, user and location repositories. Each presenter therefore gets its own dependencies
        // unless those providers are scoped. injectMembers hands back the same instance it
        // received.
        return MembersInjectors.injectMembers(membersInjector, new SpecialDetailPresenter(
                orderViewProvider.get(),
                mapViewProvider.get(),
                orderRepositoryProvider.get(),
                tagRepositoryProvider.get(),
                userRepositoryProvider.get(),
                locationRepositoryProvider.get()));
    }

    /**
     * Same as calling the constructor, but typed as a Factory.
     */
    public static Factory<SpecialDetailPresenter> create(
            MembersInjector<SpecialDetailPresenter> membersInjector,
            Provider<OrderDetailContract.View> orderViewProvider,
            Provider<MapView> mapViewProvider,
            Provider<OrderRepository> orderRepositoryProvider,
            Provider<CityRepository> tagRepositoryProvider,
            Provider<UserRepository> userRepositoryProvider,
            Provider<LocationRepository> locationRepositoryProvider) {
        return new SpecialDetailPresenter_Factory(membersInjector, orderViewProvider, mapViewProvider,
                orderRepositoryProvider, tagRepositoryProvider, userRepositoryProvider, locationRepositoryProvider);
    }
}
