/*
 * Builds the object graph for CardCodeActivity by wiring providers from AppComponent and
 * CardCodeModule into the presenter and activity injectors. builder() returns a Builder, and both
 * setModule and setAppComponent must be called before build; otherwise build throws
 * IllegalStateException. The private constructor runs initialize once, and initialize creates
 * every field in dependency order. The AppComponent-backed factories come first, then the
 * presenter members injector and the view provider, then the presenter factory. The activity
 * members injector comes last because it consumes the others. inject only delegates to that final
 * injector.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeContract;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeMembersInjector;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodePresenter;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodePresenterFactory;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodePresenterMembersInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

public final class DaggerCardCodeComponent implements CardCodeComponent {
    private javax.inject.Provider<DataManager> dataManagerProvider;
    /**
     * Supplies the ApiManager from AppComponent. This same provider feeds both the presenter's
     * members injector and the activity's members injector.
     */
    private javax.inject.Provider<ApiManager> errorHandlerProvider;
    private MembersInjector<CardCodePresenter> presenterMembersInjector;
    private javax.inject.Provider<CardCodeContract.View2> viewProvider;
    /**
     * Supplies the UserRepository from AppComponent, which is passed to the presenter factory as
     * its repository provider.
     */
    private javax.inject.Provider<UserRepository> cardRepositoryProvider;
    private javax.inject.Provider<CardCodePresenter> presenterProvider;
    private MembersInjector<CardCodeActivity> membersInjector;

    private DaggerCardCodeComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // Each anonymous factory copies builder.appComponent when it is created, so a later change
        // to the builder does not reach it. It calls the component method on every get instead of
        // caching the result, and a null result throws NullPointerException.
        this.dataManagerProvider =
                new dagger.internal.Factory<DataManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public DataManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.dataManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.errorHandlerProvider =
                new dagger.internal.Factory<ApiManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.apiManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // This must exist before presenterProvider is created, because it is one of the arguments
        // to CardCodePresenterFactory.create below.
        this.presenterMembersInjector =
                CardCodePresenterMembersInjector.create(this.errorHandlerProvider);

        // This reads builder.module, which build has already verified is non-null before the
        // constructor runs.
        this.viewProvider = CardCodeModuleViewFactory.create(builder.module);

        this.cardRepositoryProvider =
                new dagger.internal.Factory<UserRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserRepository get() {
                        return Preconditions.checkNotNull(
                                appComponent.userRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Combines the presenter members injector with the view and repository providers. It must
        // be assigned before membersInjector, which takes it as an argument.
        this.presenterProvider =
                CardCodePresenterFactory.create(
                        presenterMembersInjector, viewProvider, cardRepositoryProvider);

        // Created last because it needs the DataManager, ApiManager and presenter providers that
        // are set above.
        this.membersInjector =
                CardCodeMembersInjector.create(dataManagerProvider, errorHandlerProvider, presenterProvider);
    }

    @Override
    public void inject(CardCodeActivity activity) {
        // Delegates to the injector built in initialize, which draws its values from
        // dataManagerProvider, errorHandlerProvider and presenterProvider.
        membersInjector.injectMembers(activity);
    }

    /**
     * Collects the two required dependencies. Each setter rejects null at once, and build rejects
     * any dependency that was never set.
     */
    public static final class Builder {
        private CardCodeModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * The module is checked first. For example, calling only setAppComponent and then build
         * throws IllegalStateException naming CardCodeModule.
         */
        public CardCodeComponent build() {
            if (module == null) {
                throw new IllegalStateException(CardCodeModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCardCodeComponent(this);
        }

        public Builder setModule(CardCodeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
