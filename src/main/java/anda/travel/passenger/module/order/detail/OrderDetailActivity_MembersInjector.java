/*
 * Dagger members injector that fills OrderDetailActivity's presenter field from a provider once
 * the activity object already exists. The constructor and create only store the provider, and the
 * actual work happens in injectMembers.
 */
package anda.travel.passenger.module.order.detail;

import anda.travel.passenger.module.order.detail.special.SpecialDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrderDetailActivity_MembersInjector implements MembersInjector<OrderDetailActivity> {
    private final Provider<SpecialDetailPresenter> presenterProvider;

    public OrderDetailActivity_MembersInjector(Provider<SpecialDetailPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<OrderDetailActivity> create(Provider<SpecialDetailPresenter> presenterProvider) {
        return new OrderDetailActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(OrderDetailActivity instance) {
        // A null activity fails here with a clear message, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is asked on every call, so repeated injections share one presenter only if
        // that provider is scoped.
        instance.presenter = presenterProvider.get();
    }
}
