/*
 * Provider that returns the View2 held by a CouponModule on every get.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponModule_ProvideViewFactory implements Factory<CouponContract.View2> {
    private final CouponModule module;

    public CouponModule_ProvideViewFactory(CouponModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CouponContract.View2 get() {
        // provideView is not @Nullable, so a null view throws NullPointerException here, when a
        // presenter is being built.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CouponContract.View2> create(CouponModule module) {
        return new CouponModule_ProvideViewFactory(module);
    }
}
