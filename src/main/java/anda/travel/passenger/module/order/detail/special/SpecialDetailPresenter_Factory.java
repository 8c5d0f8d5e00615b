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
    private final MembersInjector<SpecialDetailPresenter> membersInjector;
    private final Provider<OrderDetailContract.View> orderViewProvider;
    private final Provider<MapView> mapViewProvider;
    private final Provider<OrderRepository> orderRepositoryProvider;
    private final Provider<CityRepository> tagRepositoryProvider;
    private final Provider<UserRepository> locationRepositoryProvider;
    private final Provider<LocationRepository> commonRepositoryProvider;

    public SpecialDetailPresenter_Factory(
            MembersInjector<SpecialDetailPresenter> membersInjector,
            Provider<OrderDetailContract.View> orderViewProvider,
            Provider<MapView> mapViewProvider,
            Provider<OrderRepository> orderRepositoryProvider,
            Provider<CityRepository> tagRepositoryProvider,
            Provider<UserRepository> locationRepositoryProvider,
            Provider<LocationRepository> commonRepositoryProvider) {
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
        assert locationRepositoryProvider != null;
        this.locationRepositoryProvider = locationRepositoryProvider;
        assert commonRepositoryProvider != null;
        this.commonRepositoryProvider = commonRepositoryProvider;
    }

    @Override
    public SpecialDetailPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SpecialDetailPresenter(
                orderViewProvider.get(),
                mapViewProvider.get(),
                orderRepositoryProvider.get(),
                tagRepositoryProvider.get(),
                locationRepositoryProvider.get(),
                commonRepositoryProvider.get()));
    }

    public static Factory<SpecialDetailPresenter> create(
            MembersInjector<SpecialDetailPresenter> membersInjector,
            Provider<OrderDetailContract.View> orderViewProvider,
            Provider<MapView> mapViewProvider,
            Provider<OrderRepository> orderRepositoryProvider,
            Provider<CityRepository> tagRepositoryProvider,
            Provider<UserRepository> locationRepositoryProvider,
            Provider<LocationRepository> commonRepositoryProvider) {
        return new SpecialDetailPresenter_Factory(membersInjector, orderViewProvider, mapViewProvider,
                orderRepositoryProvider, tagRepositoryProvider, locationRepositoryProvider, commonRepositoryProvider);
    }
}
