/*
 * Activity-scoped Dagger component that injects OrderDetailActivity, using OrderDetailModule plus
 * whatever AppComponent exposes.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = OrderDetailModule.class, dependencies = AppComponent.class)
public interface OrderDetailComponent {
    void inject(OrderDetailActivity activity);
}
