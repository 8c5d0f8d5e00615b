/*
 * Wires the app's object graph by hand from an AppModule. Each dependency gets a
 * DoubleCheck-wrapped provider, so it is built lazily on the first get() and then reused for the
 * component's lifetime. Factories call other providers' get(), so building a repository pulls in
 * its APIs and ApiManager on demand. The accessor methods only read these providers, and the
 * inject methods hand the same providers to per-class member injectors. Instances come only from
 * Builder.build(), which refuses to run without a module.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.api.OrderApi;
import anda.travel.passenger.api.TripApi;
import anda.travel.passenger.api.UserApi;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.source.local.AddressLocalSource;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.home.MainActivity_MembersInjector;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.module.login.protocol.ProtocolActivity_MembersInjector;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.passenger.service.socket.SocketServiceMembersInjector;
import anda.travel.utils.ApiManager;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    private Provider<Context> provideContextProvider;

    private Provider<ApiManager> provideApiManagerProvider;

    private Provider<UserApi> provideUserApiProvider;

    private Provider<TripApi> provideTripApiProvider;

    private Provider<OrderApi> provideOrderApiProvider;

    private Provider<LocationRepository> locationRepositoryProvider;

    private Provider<AddressRepository> addressRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<CityRepository> cityRepositoryProvider;

    private Provider<DataManager> dataManagerProvider;

    private Provider<AppConfig> appConfigProvider;

    private Provider<HomeUIManager> homeUIManagerProvider;

    private Provider<anda.travel.passenger.data.coupon.CouponRepository> couponRepositoryProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MembersInjector<SocketService> socketServiceMembersInjector;

    private MembersInjector<ProtocolActivity> protocolActivityMembersInjector;

    /**
     * Only reached through Builder.build(), which has already rejected a missing module; the
     * assert runs only when assertions are enabled.
     */
    private DaggerAppComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The lambdas read provider fields only when get() is first called, so their order here is
     * free. The three member injectors, however, receive the provider objects at create() time and
     * must come after every provider field is assigned.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck caches the first result, so one Context and one ApiManager serve the whole
        // component. A module returning null makes checkNotNull throw on first use, not at build
        // time.
        this.provideContextProvider = DoubleCheck.provider((Factory<Context>) () -> Preconditions.checkNotNull(
                builder.appModule.provideContext(), "Cannot return null from a non-@Nullable @Provides method"));
        this.provideApiManagerProvider = DoubleCheck.provider((Factory<ApiManager>) () -> Preconditions.checkNotNull(
                builder.appModule.provideApiManager(), "Cannot return null from a non-@Nullable @Provides method"));
        // The three API providers share the one cached ApiManager, so provideApiManager runs at
        // most once however many APIs are built.
        this.provideUserApiProvider = DoubleCheck.provider((Factory<UserApi>) () -> Preconditions.checkNotNull(
                builder.appModule.provideUserApi(provideApiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
        this.provideTripApiProvider = DoubleCheck.provider((Factory<TripApi>) () -> Preconditions.checkNotNull(
                builder.appModule.provideTripApi(provideApiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
        this.provideOrderApiProvider = DoubleCheck.provider((Factory<OrderApi>) () -> Preconditions.checkNotNull(
                builder.appModule.provideOrderApi(provideApiManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method"));
        this.locationRepositoryProvider = DoubleCheck.provider(
                (Factory<LocationRepository>) () -> new LocationRepository(provideContextProvider.get()));
        // AddressLocalSource is created inside this factory and not exposed, so the cached
        // AddressRepository holds the only instance this component makes.
        this.addressRepositoryProvider = DoubleCheck.provider((Factory<AddressRepository>) () -> new AddressRepository(
                new AddressLocalSource(provideApiManagerProvider.get()), provideUserApiProvider.get(),
                locationRepositoryProvider.get()));
        this.userRepositoryProvider = DoubleCheck.provider((Factory<UserRepository>) () -> new UserRepository(
                provideUserApiProvider.get(), provideApiManagerProvider.get()));
        this.orderRepositoryProvider = DoubleCheck.provider((Factory<OrderRepository>) () -> new OrderRepository(
                provideTripApiProvider.get(), provideOrderApiProvider.get(), provideUserApiProvider.get()));
        this.cityRepositoryProvider = DoubleCheck.provider(
                (Factory<CityRepository>) () -> new CityRepository(provideUserApiProvider.get()));
        // The first get() here also builds AddressRepository and UserRepository, and through them
        // UserApi, ApiManager and LocationRepository, if they are not cached yet.
        this.dataManagerProvider = DoubleCheck.provider((Factory<DataManager>) () -> new DataManager(
                addressRepositoryProvider.get(), userRepositoryProvider.get()));
        this.appConfigProvider = DoubleCheck.provider(
                (Factory<AppConfig>) () -> new AppConfig(provideUserApiProvider.get()));
        this.homeUIManagerProvider = DoubleCheck.provider((Factory<HomeUIManager>) () -> new HomeUIManager(
                provideContextProvider.get(), addressRepositoryProvider.get(), orderRepositoryProvider.get()));
        // CouponRepository is written fully qualified and has no member injector here; it is
        // reached through couponRepository().
        this.couponRepositoryProvider = DoubleCheck.provider((Factory<anda.travel.passenger.data.coupon.CouponRepository>)
                () -> new anda.travel.passenger.data.coupon.CouponRepository(provideUserApiProvider.get()));
        // Injectors get providers, not instances, so every inject call reads the same cached
        // singletons.
        this.mainActivityMembersInjector = MainActivity_MembersInjector.create(dataManagerProvider,
                provideApiManagerProvider, homeUIManagerProvider, orderRepositoryProvider, userRepositoryProvider,
                addressRepositoryProvider, appConfigProvider);
        this.socketServiceMembersInjector = SocketServiceMembersInjector.create(
                userRepositoryProvider, orderRepositoryProvider, provideApiManagerProvider);
        this.protocolActivityMembersInjector = ProtocolActivity_MembersInjector.create(
                dataManagerProvider, provideApiManagerProvider);
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public ApiManager apiManager() {
        return provideApiManagerProvider.get();
    }

    @Override
    public DataManager dataManager() {
        return dataManagerProvider.get();
    }

    @Override
    public UserRepository userRepository() {
        return userRepositoryProvider.get();
    }

    @Override
    public OrderRepository orderRepository() {
        return orderRepositoryProvider.get();
    }

    @Override
    public CityRepository cityRepository() {
        return cityRepositoryProvider.get();
    }

    @Override
    public AppConfig appConfig() {
        return appConfigProvider.get();
    }

    @Override
    public HomeUIManager homeUIManager() {
        return homeUIManagerProvider.get();
    }

    /**
     * Returns the cached AddressRepository, the same instance that DataManager and HomeUIManager
     * were built with.
     */
    @Override
    public AddressRepository getAppLocalDataSource() {
        return addressRepositoryProvider.get();
    }

    @Override
    public LocationRepository getLocationRepository() {
        return locationRepositoryProvider.get();
    }

    @Override
    public anda.travel.passenger.data.coupon.CouponRepository couponRepository() {
        return couponRepositoryProvider.get();
    }

    /**
     * Fills the activity's injected fields from the shared providers; it must be called before
     * those fields are read.
     */
    @Override
    public void inject(MainActivity activity) {
        mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SocketService service) {
        socketServiceMembersInjector.injectMembers(service);
    }

    @Override
    public void inject(ProtocolActivity activity) {
        protocolActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * For example, DaggerAppComponent.builder().build() without appModule(...) throws an
         * IllegalStateException that names AppModule.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null at once, so build() only has to check whether the setter was called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
