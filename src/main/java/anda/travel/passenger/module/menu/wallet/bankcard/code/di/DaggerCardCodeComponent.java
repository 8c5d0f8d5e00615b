package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import a.a.j;
import a.e;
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

/**
 * Created only through Builder, because the constructor is private. The builder requires both a
 * CardCodeModule and an AppComponent.
 */
public final class DaggerCardCodeComponent implements CardCodeComponent {
    private javax.b.c<DataManager> dataManagerProvider;
    private javax.b.c<ApiManager> errorHandlerProvider;
    private e<CardCodePresenter> presenterMembersInjector;
    private javax.b.c<CardCodeContract.View2> viewProvider;
    private javax.b.c<UserRepository> cardRepositoryProvider;
    private javax.b.c<CardCodePresenter> presenterProvider;
    private e<CardCodeActivity> membersInjector;

    private DaggerCardCodeComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: a provider must exist before a later one is built from it.
     * errorHandlerProvider is shared by the presenter's injector and the activity's injector.
     */
    private void initialize(final Builder builder) {

        // Each get() calls appComponent again; this class keeps no DataManager of its own.
        this.dataManagerProvider =
                new a.a.e<DataManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public DataManager get() {
                        return j.a(
                                appComponent.dataManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.errorHandlerProvider =
                new a.a.e<ApiManager>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiManager get() {
                        return j.a(
                                appComponent.apiManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Built before presenterProvider because CardCodePresenterFactory takes it as an argument.
        this.presenterMembersInjector =
                CardCodePresenterMembersInjector.create(this.errorHandlerProvider);

        // The view comes from the module passed to Builder.setModule.
        this.viewProvider = CardCodeModuleViewFactory.create(builder.module);

        // Named for cards but backed by the UserRepository from AppComponent.
        this.cardRepositoryProvider =
                new a.a.e<UserRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public UserRepository get() {
                        return j.a(
                                appComponent.userRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                CardCodePresenterFactory.create(
                        presenterMembersInjector, viewProvider, cardRepositoryProvider);

        // Built last, since it needs presenterProvider along with the data manager and error
        // handler providers.
        this.membersInjector =
                CardCodeMembersInjector.create(dataManagerProvider, errorHandlerProvider, presenterProvider);
    }

    @Override
    public void inject(CardCodeActivity activity) {
        membersInjector.a(activity);
    }

    public static final class Builder {
        private CardCodeModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * A missing module or AppComponent fails here with IllegalStateException naming the class,
         * rather than later during injection.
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

        /**
         * Returns this so calls chain, as the activities do when building their components.
         */
        public Builder setModule(CardCodeModule module) {
            this.module = j.a(module);
            return this;
        }

        public Builder setAppComponent(AppComponent appComponent) {
            this.appComponent = j.a(appComponent);
            return this;
        }
    }
}
