/*
 * Fills CouponFragment's presenter field from a CouponPresenter provider. It writes the
 * package-private field directly, so it must stay in the fragment's package.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponFragment_MembersInjector implements MembersInjector<CouponFragment> {
    private final Provider<CouponPresenter> presenterProvider;

    public CouponFragment_MembersInjector(Provider<CouponPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CouponFragment> create(Provider<CouponPresenter> presenterProvider) {
        return new CouponFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(CouponFragment instance) {
        // A null fragment fails fast with NullPointerException, before the provider is asked for a
        // presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    /**
     * Static variant that sets the same field without the explicit null check on instance.
     */
    public static void injectPresenter(CouponFragment instance, Provider<CouponPresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
