/*
 * Builds the provider graph that injects CouponFragment. The Builder requires a CouponModule and
 * an AppComponent. initialize turns these into providers for ApiManager, View2 and
 * CouponRepository, feeds them into CouponPresenter_Factory, and wraps that in the fragment's
 * members injector. Each inject call therefore gives the fragment one newly constructed
 * CouponPresenter.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.data.coupon.CouponRepository;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCouponFragmentComponent implements CouponFragmentComponent {
    private Provider<ApiManager> utilsProvider;

    /**
     * It is declared second but assigned after viewProvider; all that matters is that it is set
     * before presenterProvider uses it.
     */
    private Provider<CouponRepository> repositoryProvider;

    private MembersInjector<CouponPresenter> presenterMembersInjector;

    private Provider<CouponContract.View2> viewProvider;

    private Provider<CouponPresenter> presenterProvider;

    private MembersInjector<CouponFragment> fragmentMembersInjector;

    private DaggerCouponFragmentComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Steps run in dependency order. ApiManager and the presenter members injector come first,
     * then the view and repository providers, then presenterProvider, and last the fragment
     * injector that uses it.
     */
    private void initialize(final Builder builder) {
        this.utilsProvider =
                new Factory<ApiManager>() {
                    // Captures the AppComponent when the factory is created. apiManager() is
                    // called on every get, and a null return throws.
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public ApiManager get() {
                        return Preconditions.checkNotNull(
                                appComponent.apiManager(), "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.presenterMembersInjector = CouponPresenter_MembersInjector.create(utilsProvider);
        // builder.couponModule is non-null here because build checks it, but the View2 inside it
        // is checked only when a presenter is built.
        this.viewProvider = CouponModule_ProvideViewFactory.create(builder.couponModule);
        this.repositoryProvider =
                new Factory<CouponRepository>() {
                    private final AppComponent appComponent = builder.appComponent;

                    @Override
                    public CouponRepository get() {
                        return Preconditions.checkNotNull(
                                appComponent.couponRepository(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };
        this.presenterProvider =
                CouponPresenter_Factory.create(
                        presenterMembersInjector, viewProvider, repositoryProvider);
        this.fragmentMembersInjector = CouponFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public void inject(CouponFragment fragment) {
        // Sets fragment.presenter. CouponFragment calls this from onAttach right after build.
        fragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private CouponModule couponModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both checks run before construction, so initialize never sees a missing dependency. For
         * example, leaving out couponModule throws IllegalStateException naming CouponModule.
         */
        public CouponFragmentComponent build() {
            if (couponModule == null) {
                throw new IllegalStateException(CouponModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerCouponFragmentComponent(this);
        }

        public Builder couponModule(CouponModule couponModule) {
            // Null is rejected in the setter itself, before build is ever called.
            this.couponModule = Preconditions.checkNotNull(couponModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
