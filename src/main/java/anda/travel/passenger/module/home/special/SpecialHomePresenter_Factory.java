/*
 * Creates SpecialHomePresenter by calling its constructor with the view and six repository or
 * manager objects, each taken from its own Provider. It then runs the members injector on the new
 * instance. Constructor arguments come first and field injection second, so the presenter's
 * injected fields are still unset while its constructor runs. Each get builds a new presenter.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SpecialHomePresenter_Factory implements Factory<SpecialHomePresenter> {
    /**
     * Run on every new presenter after construction to fill its field-injected members.
     */
    private final MembersInjector<SpecialHomePresenter> membersInjector;
    private final Provider<SpecialHomeContract.SpecialHomeView> viewProvider;
    private final Provider<LocationRepository> locationRepoProvider;
    private final Provider<AddressRepository> addressRepoProvider;
    private final Provider<UserRepository> userRepoProvider;
    private final Provider<OrderRepository> orderRepoProvider;
    private final Provider<HomeUIManager> stateStoreProvider;
    private final Provider<CityRepository> cityRepoProvider;

    public SpecialHomePresenter_Factory(
            MembersInjector<SpecialHomePresenter> membersInjector,
            Provider<SpecialHomeContract.SpecialHomeView> viewProvider,
            Provider<LocationRepository> locationRepoProvider,
            Provider<AddressRepository> addressRepoProvider,
            Provider<UserRepository> userRepoProvider,
            Provider<OrderRepository> orderRepoProvider,
            Provider<HomeUIManager> stateStoreProvider,
            Provider<CityRepository> cityRepoProvider) {
        // These checks are plain asserts, active only when assertions are enabled; otherwise a
        // null provider only fails later, inside get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert locationRepoProvider != null;
        this.locationRepoProvider = locationRepoProvider;
        assert addressRepoProvider != null;
        this.addressRepoProvider = addressRepoProvider;
        assert userRepoProvider != null;
        this.userRepoProvider = userRepoProvider;
        assert orderRepoProvider != null;
        this.orderRepoProvider = orderRepoProvider;
        assert stateStoreProvider != null;
        this.stateStoreProvider = stateStoreProvider;
        assert cityRepoProvider != null;
        this.cityRepoProvider = cityRepoProvider;
    }

    @Override
    public SpecialHomePresenter get() {
        // Asks every provider for a value on each call. The argument order must match the
        // SpecialHomePresenter constructor: view, location, address, user, order, HomeUIManager,
        // city.
        return MembersInjectors.injectMembers(membersInjector, new SpecialHomePresenter(
                viewProvider.get(),
                locationRepoProvider.get(),
                addressRepoProvider.get(),
                userRepoProvider.get(),
                orderRepoProvider.get(),
                stateStoreProvider.get(),
                cityRepoProvider.get()));
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static Factory<SpecialHomePresenter> create(
            MembersInjector<SpecialHomePresenter> membersInjector,
            Provider<SpecialHomeContract.SpecialHomeView> viewProvider,
            Provider<LocationRepository> locationRepoProvider,
            Provider<AddressRepository> addressRepoProvider,
            Provider<UserRepository> userRepoProvider,
            Provider<OrderRepository> orderRepoProvider,
            Provider<HomeUIManager> stateStoreProvider,
            Provider<CityRepository> cityRepoProvider) {
        return new SpecialHomePresenter_Factory(membersInjector, viewProvider, locationRepoProvider,
                addressRepoProvider, userRepoProvider, orderRepoProvider, stateStoreProvider, cityRepoProvider);
    }
}
