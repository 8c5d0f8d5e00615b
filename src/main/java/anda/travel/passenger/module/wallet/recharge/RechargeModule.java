/*
 * Carries the page's RechargeView into the Dagger graph; the view given to the constructor is
 * returned unchanged each time provideView is asked.
 */
package anda.travel.passenger.module.wallet.recharge;

import anda.travel.passenger.module.wallet.recharge.contract.RechargeView;

import dagger.Module;
import dagger.Provides;

@Module
public class RechargeModule {
    private final RechargeView view;

    public RechargeModule(RechargeView view) {
        this.view = view;
    }

    @Provides
    RechargeView provideView() {
        return view;
    }
}
