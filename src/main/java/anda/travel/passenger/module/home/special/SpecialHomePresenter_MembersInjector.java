/*
 * Runs after a SpecialHomePresenter has been constructed, as its field-injection step.
 * BasePresenterInjector fills the base class's member first, and then the presenter's own fields
 * are written from the same providers.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.passenger.config.AppConfig;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the base presenter's ApiManager and the presenter's own apiManager and appConfig fields.
 */
public final class SpecialHomePresenter_MembersInjector implements MembersInjector<SpecialHomePresenter> {
    private final Provider<ApiManager> apiManagerProvider;

    private final Provider<AppConfig> appConfigProvider;

    public SpecialHomePresenter_MembersInjector(
            Provider<ApiManager> apiManagerProvider, Provider<AppConfig> appConfigProvider) {
        assert apiManagerProvider != null;
        this.apiManagerProvider = apiManagerProvider;
        assert appConfigProvider != null;
        this.appConfigProvider = appConfigProvider;
    }

    public static MembersInjector<SpecialHomePresenter> create(
            Provider<ApiManager> apiManagerProvider, Provider<AppConfig> appConfigProvider) {
        return new SpecialHomePresenter_MembersInjector(apiManagerProvider, appConfigProvider);
    }

    @Override
    public void injectMembers(SpecialHomePresenter instance) {
        // A null presenter fails at once rather than on the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base-class injection and the own-field write each call apiManagerProvider.get, so
        // whether both receive one instance depends on that provider's scope.
        BasePresenterInjector.injectApiManager(instance, apiManagerProvider);
        instance.apiManager = apiManagerProvider.get();
        instance.appConfig = appConfigProvider.get();
    }
}
