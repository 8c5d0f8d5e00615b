/*
 * Members injector for SpecialDetailPresenter that runs after the factory has constructed it. The
 * base presenter's part is delegated to BasePresenterInjector, and then the presenter's own field
 * is assigned.
 */
package anda.travel.passenger.module.order.detail.special;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base presenter's ApiManager and the presenter's own ApiManager field.
 */
public final class SpecialDetailPresenter_MembersInjector implements MembersInjector<SpecialDetailPresenter> {
    private final Provider<ApiManager> apiManagerProvider;

    public SpecialDetailPresenter_MembersInjector(Provider<ApiManager> apiManagerProvider) {
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
    }

    public static MembersInjector<SpecialDetailPresenter> create(Provider<ApiManager> apiManagerProvider) {
        return new SpecialDetailPresenter_MembersInjector(apiManagerProvider);
    }

    @Override
    public void injectMembers(SpecialDetailPresenter instance) {
        // A null instance fails here, before the delegate is reached.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, apiManagerProvider);
        // get is called a second time, so this field and the base field hold the same ApiManager
        // only if the provider returns one shared instance.
        instance.eventBus = apiManagerProvider.get();
    }
}
