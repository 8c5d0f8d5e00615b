/*
 * Copies an ApiManager from the provider into a BasePresenter's apiManager field, calling get()
 * once per injection.
 */
package anda.travel.passenger.common;

import anda.travel.utils.ApiManager;

import javax.inject.Provider;

public final class BasePresenterInjector {
    private BasePresenterInjector() {
    }

    public static void injectApiManager(BasePresenter instance, Provider<ApiManager> apiManagerProvider) {
        instance.apiManager = apiManagerProvider.get();
    }
}
