/*
 * Dagger module that keeps the View2 given at construction (CouponFragment passes itself) and
 * supplies it to CouponPresenter's constructor.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import dagger.Module;
import dagger.Provides;

@Module
public class CouponModule {
    private CouponContract.View2 view;

    public CouponModule(CouponContract.View2 view) {
        this.view = view;
    }

    @Provides
    CouponContract.View2 provideView() {
        return view;
    }
}
