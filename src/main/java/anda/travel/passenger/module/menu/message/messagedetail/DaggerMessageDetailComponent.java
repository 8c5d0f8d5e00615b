/*
 * Assembles the object graph for the message detail screen. The builder collects a
 * MessageDetailModule and an AppComponent, initialize chains providers from them, and inject hands
 * the fragment a presenter. That presenter is built from the module's view and the AppComponent's
 * CouponRepository, and is then given the AppComponent's ApiManager. None of the providers cache,
 * so each injection creates a new presenter.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.coupon.CouponRepository;
import anda.travel.utils.ApiManager;

import dagger.internal.Preconditions;

public final class DaggerMessageDetailComponent implements MessageDetailComponent {
    private javax.inject.Provider<ApiManager> apiManagerProvider;

    private dagger.MembersInjector<MessageDetailPresenter> presenterInjector;

    private javax.inject.Provider<MessageDetailContract.ViewContract> viewProvider;

    private javax.inject.Provider<CouponRepository> dataManagerProvider;

    private javax.inject.Provider<MessageDetailPresenter> presenterProvider;

    private dagger.MembersInjector<MessageDetailFragment> fragmentInjector;

    private DaggerMessageDetailComponent(
            DaggerMessageDetailComponentBuilder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Entry point: call both setters, then build.
     */
    public static DaggerMessageDetailComponentBuilder builder() {
        return new DaggerMessageDetailComponentBuilder();
    }

    /**
     * Order matters here, because each field is built from ones assigned before it:
     * presenterInjector needs apiManagerProvider, and fragmentInjector needs presenterProvider.
     * Reordering the lines would hand null providers into the factories.
     */
    private void initialize(final DaggerMessageDetailComponentBuilder builder) {

        // Asks the AppComponent for its ApiManager on every get, and throws a NullPointerException
        // with this message if it returns null.
        this.apiManagerProvider =
                new dagger.internal.Factory<ApiManager>() {
                    private final AppComponent appComponent = builder.commonComponent;

                    @Override
                    public ApiManager get() {
                        return Preconditions.checkNotNull(appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterInjector = MessageDetailPresenterMembersInjector.create(apiManagerProvider);

        this.viewProvider = MessageDetailModuleProvideViewFactory.create(builder.messageDetailModule);

        // Does the same lookup for the CouponRepository, which becomes the presenter's second
        // constructor argument.
        this.dataManagerProvider =
                new dagger.internal.Factory<CouponRepository>() {
                    private final AppComponent appComponent = builder.commonComponent;

                    @Override
                    public CouponRepository get() {
                        return Preconditions.checkNotNull(appComponent.couponRepository(), "Cannot return null from a non-@Nullable component method");
                    }
                };

        this.presenterProvider =
                MessageDetailPresenterFactory.create(
                        presenterInjector, viewProvider, dataManagerProvider);

        this.fragmentInjector = MessageDetailFragmentMembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(MessageDetailFragment fragment) {
        // Sets the fragment's presenter field, and throws if fragment is null.
        fragmentInjector.injectMembers(fragment);
    }

    public static final class DaggerMessageDetailComponentBuilder {
        private MessageDetailModule messageDetailModule;

        private AppComponent commonComponent;

        private DaggerMessageDetailComponentBuilder() {
        }

        /**
         * Both the module and the AppComponent are required; if either is missing, build throws an
         * IllegalStateException that names the missing type.
         */
        public MessageDetailComponent build() {
            if (messageDetailModule == null) {
                throw new IllegalStateException(
                        MessageDetailModule.class.getCanonicalName() + " must be set");
            }
            if (commonComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerMessageDetailComponent(this);
        }

        public DaggerMessageDetailComponentBuilder setMessageDetailModule(
                MessageDetailModule messageDetailModule) {
            // Both setters reject null with a NullPointerException, so a null can only reach build
            // as the unset case.
            this.messageDetailModule = Preconditions.checkNotNull(messageDetailModule);
            return this;
        }

        public DaggerMessageDetailComponentBuilder setAppComponent(AppComponent appComponent) {
            this.commonComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
