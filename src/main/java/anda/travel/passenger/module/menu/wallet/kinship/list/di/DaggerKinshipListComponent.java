/*
 * Wires the kinship list screen. The view comes from KinshipListModule, and the data manager, API
 * manager and user repository come from the app component. The presenter is built from these and
 * handed to the activity injector. Providers are made once in initialize but none caches, so each
 * inject call builds a fresh presenter and asks the app component again.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity_MembersInjector;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListContract;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListPresenter;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListPresenter_Factory;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListPresenter_MembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerKinshipListComponent implements KinshipListComponent {
    private MembersInjector<KinshipListActivity> activityMembersInjector;

    private DaggerKinshipListComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Captured by the lambdas below, so the app component is read at each get rather than
        // here.
        final AppComponent component = builder.appComponent;
        // Each app-component provider throws NullPointerException with this message when the app
        // component returns null, instead of passing null into a field.
        Provider<DataManager> dataManagerProvider = () -> Preconditions.checkNotNull(
                component.dataManager(), "Cannot return null from a non-@Nullable component method");
        Provider<ApiManager> utilsProvider = () -> Preconditions.checkNotNull(
                component.apiManager(), "Cannot return null from a non-@Nullable component method");
        Provider<UserRepository> repositoryProvider = () -> Preconditions.checkNotNull(
                component.userRepository(), "Cannot return null from a non-@Nullable component method");
        // Returns the exact object given to the module, normally the activity being injected.
        Provider<KinshipListContract.View2> viewProvider = KinshipListModule_ProvideViewFactory.create(builder.kinshipListModule);
        MembersInjector<KinshipListPresenter> presenterMembersInjector =
                KinshipListPresenter_MembersInjector.create(utilsProvider);
        // The factory receives the members injector so the presenter's inherited fields are filled
        // right after construction.
        Provider<KinshipListPresenter> presenterProvider =
                KinshipListPresenter_Factory.create(presenterMembersInjector, viewProvider, repositoryProvider);
        this.activityMembersInjector =
                KinshipListActivity_MembersInjector.create(dataManagerProvider, utilsProvider, presenterProvider);
    }

    @Override
    public void inject(KinshipListActivity activity) {
        // Every call runs the full injection, including a new presenter from the factory.
        activityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private KinshipListModule kinshipListModule;

        private AppComponent appComponent;

        private Builder() {
        }

        public KinshipListComponent build() {
            // Both parts are required. The module is checked first, so when both are missing the
            // error names KinshipListModule.
            if (kinshipListModule == null) {
                throw new IllegalStateException(KinshipListModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerKinshipListComponent(this);
        }

        public Builder kinshipListModule(KinshipListModule kinshipListModule) {
            // Null is rejected when set, so build's checks only catch a setter that was never
            // called.
            this.kinshipListModule = Preconditions.checkNotNull(kinshipListModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
