/*
 * Builds the object graph for the special-car home panel. The view comes from SpecialHomeModule
 * and every shared object comes from AppComponent. Callers must set both through the Builder, in
 * any order, then call build() and inject(fragment). initialize() wraps each AppComponent getter
 * in a Factory that rejects null, and feeds these factories with the view provider into
 * SpecialHomePresenter_Factory. The fragment's injector then takes its presenter from that
 * provider. The presenter's members injector adds ApiManager and AppConfig after construction.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.config.AppConfig;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the special-car panel graph: the view from SpecialHomeModule, everything else from AppComponent.
 */
public final class DaggerSpecialHomeComponent implements SpecialHomeComponent {
    private Provider<ApiManager> apiManagerProvider;

    private Provider<AppConfig> appConfigProvider;

    private MembersInjector<SpecialHomePresenter> specialHomePresenterMembersInjector;

    private Provider<SpecialHomeContract.SpecialHomeView> provideViewProvider;

    private Provider<LocationRepository> getLocationRepositoryProvider;

    private Provider<AddressRepository> getAppLocalDataSourceProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<HomeUIManager> homeUIManagerProvider;

    private Provider<CityRepository> cityRepositoryProvider;

    private Provider<SpecialHomePresenter> specialHomePresenterProvider;

    private MembersInjector<SpecialHomeFragment> specialHomeFragmentMembersInjector;

    private DaggerSpecialHomeComponent(Builder builder) {
        // The assert runs only when assertions are on; Builder.build() already guarantees a
        // non-null builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Held as a final local so the anonymous Factory classes below can capture it.
        final AppComponent appComponent = builder.appComponent;
        this.apiManagerProvider = new Factory<ApiManager>() {
            @Override
            public ApiManager get() {
                // AppComponent is called at get() time, not here, so each value is fetched when a
                // presenter is built. A null return throws NullPointerException with the message
                // shown.
                return Preconditions.checkNotNull(
                        appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.appConfigProvider = new Factory<AppConfig>() {
            @Override
            public AppConfig get() {
                return Preconditions.checkNotNull(
                        appComponent.appConfig(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Used by the presenter factory to set the presenter's ApiManager and AppConfig fields
        // after the constructor runs.
        this.specialHomePresenterMembersInjector =
                SpecialHomePresenter_MembersInjector.create(apiManagerProvider, appConfigProvider);
        // The view is the one held by the module passed to the builder.
        this.provideViewProvider = SpecialHomeModule_ProvideViewFactory.create(builder.specialHomeModule);
        this.getLocationRepositoryProvider = new Factory<LocationRepository>() {
            @Override
            public LocationRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getAppLocalDataSourceProvider = new Factory<AddressRepository>() {
            @Override
            public AddressRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.getAppLocalDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.userRepositoryProvider = new Factory<UserRepository>() {
            @Override
            public UserRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.orderRepositoryProvider = new Factory<OrderRepository>() {
            @Override
            public OrderRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.orderRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.homeUIManagerProvider = new Factory<HomeUIManager>() {
            @Override
            public HomeUIManager get() {
                return Preconditions.checkNotNull(
                        appComponent.homeUIManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.cityRepositoryProvider = new Factory<CityRepository>() {
            @Override
            public CityRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.cityRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The members injector comes first, and the other providers follow in the order that
        // create() expects.
        this.specialHomePresenterProvider = SpecialHomePresenter_Factory.create(
                specialHomePresenterMembersInjector,
                provideViewProvider,
                getLocationRepositoryProvider,
                getAppLocalDataSourceProvider,
                userRepositoryProvider,
                orderRepositoryProvider,
                homeUIManagerProvider,
                cityRepositoryProvider);
        // Sets the fragment's injected presenter from specialHomePresenterProvider.
        this.specialHomeFragmentMembersInjector =
                SpecialHomeFragment_MembersInjector.create(specialHomePresenterProvider);
    }

    @Override
    public void inject(SpecialHomeFragment fragment) {
        // Fills the fragment's injected fields, which include the presenter.
        specialHomeFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SpecialHomeModule specialHomeModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public SpecialHomeComponent build() {
            // Both parts are required; for example, setting only the AppComponent makes build()
            // throw IllegalStateException naming SpecialHomeModule.
            if (specialHomeModule == null) {
                throw new IllegalStateException(SpecialHomeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSpecialHomeComponent(this);
        }

        public Builder setSpecialHomeModule(SpecialHomeModule specialHomeModule) {
            // A null argument throws at once, in the setter, instead of reaching build().
            this.specialHomeModule = Preconditions.checkNotNull(specialHomeModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
