/*
 * Dagger component that injects CouponFragment, taking its View2 from CouponModule and shared app
 * objects from AppComponent.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CouponModule.class, dependencies = AppComponent.class)
public interface CouponFragmentComponent {
    void inject(CouponFragment fragment);
}
