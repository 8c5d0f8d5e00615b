/*
 * Copies an ApiManager from the provider into a BaseActivity's apiManager field, calling get()
 * once per injection.
 */
package anda.travel.passenger.common;

import anda.travel.utils.ApiManager;

import javax.inject.Provider;

public final class BaseActivityInjector {
    private BaseActivityInjector() {
    }

    public static void injectApiManager(BaseActivity instance, Provider<ApiManager> apiManagerProvider) {
        instance.apiManager = apiManagerProvider.get();
    }
}
