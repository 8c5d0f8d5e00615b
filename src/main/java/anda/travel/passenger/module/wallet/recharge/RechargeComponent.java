/*
 * Dagger component for the recharge page: it takes RechargeModule for the view and AppComponent
 * for shared services, and fills a RechargeFragment's fields through inject.
 */
package anda.travel.passenger.module.wallet.recharge;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = RechargeModule.class, dependencies = AppComponent.class)
public interface RechargeComponent {
    void inject(RechargeFragment fragment);
}
