/*
 * Dagger module that hands the view given to its constructor to anything that needs
 * OrderDetailContract.View, so it must be built with that view before the component.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.module.order.detail.special.OrderDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDetailModule {

    private OrderDetailContract.View view;

    public OrderDetailModule(OrderDetailContract.View view) {
        this.view = view;
    }

    @Provides
    OrderDetailContract.View provideView() {
        return view;
    }
}
