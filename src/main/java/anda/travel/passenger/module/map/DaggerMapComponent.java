package anda.travel.passenger.module.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

/**
 * Builds the map screen graph. Each AppComponent-backed provider calls the AppComponent getter
 * again on every get().
 */
public final class DaggerMapComponent implements MapComponent {
    private javax.inject.Provider<ApiManager> getApiManagerProvider;

    private dagger.MembersInjector<MapPresenter> setPresenterMembersInjector;

    private javax.inject.Provider<MapContract.View2> providerMapViewProvider;

    private javax.inject.Provider<AddressRepository> getAppLocalDataSourceProvider;

    private javax.inject.Provider<UserRepository> getUserRepositoryProvider;

    private javax.inject.Provider<LocationRepository> getLocationRepositoryProvider;

    private javax.inject.Provider<MapPresenter> mapPresenterProvider;

    private dagger.MembersInjector<MapFragment> mapFragmentMembersInjector;

    private DaggerMapComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider is created before any factory or injector that takes it,
     * otherwise those would capture null.
     */
    private void initialize(final Builder builder) {
        // Shared by the presenter members injector and the fragment injector.
        this.getApiManagerProvider =
                new dagger.internal.Factory<ApiManager>() {
                    // Captured once here, so changing builder.appComponent after build has no
                    // effect on this provider.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiManager get() {
                        return provide();
                    }

                    public ApiManager provide() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getApiManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.setPresenterMembersInjector =
                MapPresenter_MembersInjector.create(getApiManagerProvider);
        this.providerMapViewProvider = MapModule_ProviderMapViewFactory.create(builder.mapModule);
        this.getAppLocalDataSourceProvider =
                new dagger.internal.Factory<AddressRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public AddressRepository get() {
                        return provide();
                    }

                    public AddressRepository provide() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getAppLocalDataSource(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.getUserRepositoryProvider =
                new dagger.internal.Factory<UserRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserRepository get() {
                        return provide();
                    }

                    public UserRepository provide() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getUserRepository(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.getLocationRepositoryProvider =
                new dagger.internal.Factory<LocationRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public LocationRepository get() {
                        return provide();
                    }

                    public LocationRepository provide() {
                        return dagger.internal.Preconditions.checkNotNull(
                                appComponent.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        // Depends on the members injector and all four providers above, so it must follow them.
        this.mapPresenterProvider =
                MapPresenter_Factory.create(
                        setPresenterMembersInjector,
                        providerMapViewProvider,
                        getAppLocalDataSourceProvider,
                        getUserRepositoryProvider,
                        getLocationRepositoryProvider);
        // Reuses getLocationRepositoryProvider and getApiManagerProvider rather than building new
        // ones.
        this.mapFragmentMembersInjector =
                MapFragment_MembersInjector.create(
                        mapPresenterProvider, getLocationRepositoryProvider, getApiManagerProvider);
    }

    @Override
    public void inject(MapFragment fragment) {
        // Assigns the presenter, location repository and ApiManager fields of fragment.
        mapFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private MapModule mapModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both mapModule and appComponent must be set. A missing one throws IllegalStateException
         * naming its class.
         */
        public MapComponent build() {
            if (mapModule == null) {
                throw new IllegalStateException(MapModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMapComponent(this);
        }

        /**
         * Setters return this for chaining and may be called in either order before build.
         */
        public Builder setMapModule(MapModule mapModule) {
            this.mapModule = dagger.internal.Preconditions.checkNotNull(mapModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
