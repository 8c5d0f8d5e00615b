/*
 * Factory that supplies OrderDetailContract.View by calling the module's provideView on every get,
 * so all consumers receive the one object the module was built with.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.module.order.detail.special.OrderDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailModule_ProvideViewFactory implements Factory<OrderDetailContract.View> {
    private final OrderDetailModule module;

    public OrderDetailModule_ProvideViewFactory(OrderDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public OrderDetailContract.View get() {
        // A null view given to the module is not caught when the module is built; it throws here,
        // on the first request.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrderDetailContract.View> create(OrderDetailModule module) {
        return new OrderDetailModule_ProvideViewFactory(module);
    }
}
