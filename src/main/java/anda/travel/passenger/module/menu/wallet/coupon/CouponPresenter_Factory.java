/*
 * Provider that builds a new CouponPresenter on each get. It takes the View2 and CouponRepository
 * from their providers, calls the @Inject constructor, then runs the members injector on the new
 * instance before returning it.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.data.coupon.CouponRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CouponPresenter_Factory implements Factory<CouponPresenter> {
    /**
     * Runs after construction; CouponPresenter_MembersInjector uses it to hand the presenter an
     * ApiManager.
     */
    private final MembersInjector<CouponPresenter> membersInjector;

    private final Provider<CouponContract.View2> viewProvider;

    private final Provider<CouponRepository> repositoryProvider;

    public CouponPresenter_Factory(
            MembersInjector<CouponPresenter> membersInjector,
            Provider<CouponContract.View2> viewProvider,
            Provider<CouponRepository> repositoryProvider) {
        // These asserts check only when assertions are enabled. Otherwise a null provider fails
        // later, when get dereferences it.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public CouponPresenter get() {
        // Because get constructs a presenter every time, two calls yield two separate presenters.
        // The members injector sees the object only after its constructor has finished.
        return MembersInjectors.injectMembers(
                membersInjector, new CouponPresenter(viewProvider.get(), repositoryProvider.get()));
    }

    public static Factory<CouponPresenter> create(
            MembersInjector<CouponPresenter> membersInjector,
            Provider<CouponContract.View2> viewProvider,
            Provider<CouponRepository> repositoryProvider) {
        return new CouponPresenter_Factory(membersInjector, viewProvider, repositoryProvider);
    }
}
