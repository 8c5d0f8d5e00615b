/*
 * Dagger component that fills a SelectAddressFragment's injected members. initialize wires the
 * providers once: anonymous factories forward to AppComponent and reject null, and together with
 * the module's view provider they feed the presenter factory and the fragment and presenter member
 * injectors. The Builder must receive both inputs before build, and inject is the only entry
 * point.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.location.LocationRepository;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the address-choice graph: the view from SelectAddressModule, everything else from AppComponent.
 */
public final class DaggerSelectAddressComponent implements SelectAddressComponent {
    private Provider<ApiManager> apiManagerProvider;

    private MembersInjector<SelectAddressPresenter> selectAddressPresenterMembersInjector;

    private Provider<LocationRepository> getLocationRepositoryProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<AddressRepository> getAppLocalDataSourceProvider;

    private Provider<AddressSelectContract.AddressSelectView> provideViewProvider;

    private Provider<SelectAddressPresenter> selectAddressPresenterProvider;

    private MembersInjector<SelectAddressFragment> selectAddressFragmentMembersInjector;

    private DaggerSelectAddressComponent(Builder builder) {
        // This assert runs only when assertions are enabled; the checks in Builder.build are what
        // actually guard missing inputs.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final AppComponent appComponent = builder.appComponent;
        // Each get calls AppComponent again; this wrapper caches nothing, so whether the same
        // instance comes back depends on AppComponent.
        this.apiManagerProvider = new Factory<ApiManager>() {
            @Override
            public ApiManager get() {
                // A null from AppComponent throws NullPointerException with this message, so a bad
                // upstream binding fails at injection rather than later.
                return Preconditions.checkNotNull(
                        appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The presenter's members injector is built first because the presenter factory below
        // needs it to inject the ApiManager member after construction.
        this.selectAddressPresenterMembersInjector = SelectAddressPresenter_MembersInjector.create(apiManagerProvider);
        this.getLocationRepositoryProvider = new Factory<LocationRepository>() {
            @Override
            public LocationRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.getLocationRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.userRepositoryProvider = new Factory<UserRepository>() {
            @Override
            public UserRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.userRepository(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.getAppLocalDataSourceProvider = new Factory<AddressRepository>() {
            @Override
            public AddressRepository get() {
                return Preconditions.checkNotNull(
                        appComponent.getAppLocalDataSource(), "Cannot return null from a non-@Nullable component method");
            }
        };
        // The view comes from the module instance given to the Builder, so each component is tied
        // to that one module instance.
        this.provideViewProvider = SelectAddressModule_ProvideViewFactory.create(builder.selectAddressModule);
        // The argument order must match SelectAddressPresenter_Factory.create: the members
        // injector, then the location, user and address repositories, then the view.
        this.selectAddressPresenterProvider = SelectAddressPresenter_Factory.create(
                selectAddressPresenterMembersInjector,
                getLocationRepositoryProvider,
                userRepositoryProvider,
                getAppLocalDataSourceProvider,
                provideViewProvider);
        // The fragment receives the presenter, UserRepository and ApiManager through these three
        // providers, in this order.
        this.selectAddressFragmentMembersInjector = SelectAddressFragment_MembersInjector.create(
                selectAddressPresenterProvider, userRepositoryProvider, apiManagerProvider);
    }

    @Override
    public void inject(SelectAddressFragment fragment) {
        selectAddressFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private SelectAddressModule selectAddressModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public SelectAddressComponent build() {
            // build fails fast with an IllegalStateException naming the missing input, so a
            // forgotten setter surfaces before any injection.
            if (selectAddressModule == null) {
                throw new IllegalStateException(SelectAddressModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSelectAddressComponent(this);
        }

        public Builder setSelectAddressModule(SelectAddressModule selectAddressModule) {
            // The setters reject null immediately, so a null module fails here rather than in
            // build.
            this.selectAddressModule = Preconditions.checkNotNull(selectAddressModule);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
