/*
 * Keeps one provider per dependency, all set up in initialize, and injects OrderDetailActivity
 * with a SpecialDetailPresenter built from them. The presenter takes the view, a MapView made from
 * the same view and location repository, and the order, city, user and location repositories. The
 * app-component providers read the app component on each get and nothing here caches, so each
 * inject call makes a new presenter.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.city.CityRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.map.MapView_Factory;
import anda.travel.passenger.data.order.OrderRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.order.detail.special.OrderDetailContract;
import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter;
import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter_Factory;
import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter_MembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the order-detail graph: the view from OrderDetailModule, everything else from AppComponent.
 */
public final class DaggerOrderDetailComponent implements OrderDetailComponent {
    private Provider<ApiManager> apiManagerProvider;

    private MembersInjector<SpecialDetailPresenter> specialDetailPresenterMembersInjector;

    private Provider<OrderDetailContract.View> provideViewProvider;

    private Provider<OrderRepository> orderRepositoryProvider;

    private Provider<CityRepository> cityRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<LocationRepository> getLocationRepositoryProvider;

    private Provider<SpecialDetailPresenter> specialDetailPresenterProvider;

    private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

    private DaggerOrderDetailComponent(Builder builder) {
        // The assert runs only when Java assertions are enabled. The private constructor is
        // reached only through build, which passes its own builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Captured by the anonymous factories below, which call the app component anew on every
        // get.
        final AppComponent appComponent = builder.appComponent;
        // Every app-component provider rejects a null return with NullPointerException and this
        // message, so a missing dependency fails at injection time.
        this.apiManagerProvider = new Factory<ApiManager>() {
            @Override
            public ApiManager get() {
                return Preconditions.checkNotNull(
                        appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Must come after apiManagerProvider is assigned, because it is given that field's current
        // value. The presenter factory uses this injector to fill inherited fields after
        // construction.
        this.specialDetailPresenterMembersInjector = SpecialDetailPresenter_MembersInjector.create(apiManagerProvider);
        // Yields the object given to OrderDetailModule, which OrderDetailActivity.onCreate sets to
        // the activity itself.
        this.provideViewProvider = OrderDetailModule_ProvideViewFactory.create(builder.orderDetailModule);
        this.orderRepositoryProvider = new Factory<OrderRepository>() {
            @Override
            public OrderRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.orderRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.cityRepositoryProvider = new Factory<CityRepository>() {
            @Override
            public CityRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.cityRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.userRepositoryProvider = new Factory<UserRepository>() {
            @Override
            public UserRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getLocationRepositoryProvider = new Factory<LocationRepository>() {
            @Override
            public LocationRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // Built last because it is given every provider assigned above; a provider still null at
        // this point would be passed as null. The arguments follow the presenter's constructor.
        // The MapView factory shares the same view and location providers that the presenter also
        // gets directly.
        this.specialDetailPresenterProvider = SpecialDetailPresenter_Factory.create(
                specialDetailPresenterMembersInjector,
                provideViewProvider,
                MapView_Factory.create(provideViewProvider, getLocationRepositoryProvider),
                orderRepositoryProvider,
                cityRepositoryProvider,
                userRepositoryProvider,
                getLocationRepositoryProvider);
        // The activity injector needs only the presenter provider, matching the activity's single
        // @Inject field.
        this.orderDetailActivityMembersInjector =
                OrderDetailActivity_MembersInjector.create(specialDetailPresenterProvider);
    }

    @Override
    public void inject(OrderDetailActivity activity) {
        // Each call fetches a fresh presenter through the provider chain.
        orderDetailActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private OrderDetailModule orderDetailModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public OrderDetailComponent build() {
            // The module is checked first, so when neither part was set the error names
            // OrderDetailModule.
            if (orderDetailModule == null) {
                throw new IllegalStateException(OrderDetailModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerOrderDetailComponent(this);
        }

        public Builder setOrderDetailModule(OrderDetailModule orderDetailModule) {
            // Null is rejected when set, so build's checks only catch a setter never called.
            this.orderDetailModule = Preconditions.checkNotNull(orderDetailModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
