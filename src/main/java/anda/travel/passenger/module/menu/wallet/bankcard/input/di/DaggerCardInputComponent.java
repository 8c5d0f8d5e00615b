/*
 * Builds the card input screen's object graph: the Builder collects a CardInputModule and an
 * AppComponent, initialize wires them into a chain of providers, and inject runs the finished
 * members injector on a CardInputActivity. The data manager, API manager and user repository are
 * read from AppComponent on each provider get call, and any null is turned into
 * NullPointerException. The presenter provider combines the module's View2, the user repository
 * and an injector that sets the presenter's ApiManager. The activity injector then draws the data
 * manager, API manager and presenter from these providers.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity_MembersInjector;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputPresenter;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputPresenter_Factory;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputPresenter_MembersInjector;
import anda.travel.utils.ApiManager;

import dagger.internal.Preconditions;

public final class DaggerCardInputComponent implements CardInputComponent {
    private javax.inject.Provider<DataManager> dataRepositoryProvider;

    private javax.inject.Provider<ApiManager> utilsProvider;

    private dagger.MembersInjector<CardInputPresenter> viewFactory;

    private javax.inject.Provider<CardInputContract.View2> presenterProvider;

    private javax.inject.Provider<UserRepository> localRepositoryProvider;

    private javax.inject.Provider<CardInputPresenter> presenterViewProvider;

    private dagger.MembersInjector<CardInputActivity> membersInjector;

    private DaggerCardInputComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each anonymous factory copies builder.appComponent into its own field when created, so
        // later changes to the builder do not reach it.
        this.dataRepositoryProvider =
                new dagger.internal.Factory<DataManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public DataManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.dataManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.utilsProvider =
                new dagger.internal.Factory<ApiManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.apiManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Must exist before presenterViewProvider below, which receives it and uses it to set the
        // ApiManager on the presenter.
        this.viewFactory = CardInputPresenter_MembersInjector.create(utilsProvider);

        // Uses builder.module, which build() has already checked is non-null.
        this.presenterProvider = CardInputPresenterFactory.create(builder.module);

        this.localRepositoryProvider =
                new dagger.internal.Factory<UserRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserRepository get() {
                        return Preconditions.checkNotNull(
                                appComponent.userRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Combines three providers assigned above, so all of them must be set before this line
        // runs.
        this.presenterViewProvider =
                CardInputPresenter_Factory.create(
                        viewFactory, presenterProvider, localRepositoryProvider);

        // Comes last because it needs the data manager, API manager and presenter providers set
        // earlier in this method.
        this.membersInjector =
                CardInputActivity_MembersInjector.create(
                        dataRepositoryProvider, utilsProvider, presenterViewProvider);
    }

    @Override
    public void inject(CardInputActivity activity) {
        // Fills the activity's fields from the providers wired in initialize; the activity must
        // call this before using them.
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private CardInputModule module;

        private AppComponent appComponent;

        private Builder() {}

        /**
         * Both dependencies are required; a missing one fails here with an IllegalStateException
         * naming the class instead of later during injection.
         */
        public CardInputComponent build() {
            if (module == null) {
                throw new IllegalStateException(CardInputModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCardInputComponent(this);
        }

        public Builder setModule(CardInputModule module) {
            // checkNotNull rejects null at this call, so the error points at the setter rather
            // than at build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
