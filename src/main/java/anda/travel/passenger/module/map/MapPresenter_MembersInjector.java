package anda.travel.passenger.module.map;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * MapPresenter gets no injected fields of its own here. Only the ApiManager handled by
 * BasePresenterInjector is set.
 */
public final class MapPresenter_MembersInjector implements MembersInjector<MapPresenter> {
    private final Provider<ApiManager> spUtils;

    public MapPresenter_MembersInjector(Provider<ApiManager> spUtils) {
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static MembersInjector<MapPresenter> create(Provider<ApiManager> spUtils) {
        return new MapPresenter_MembersInjector(spUtils);
    }

    @Override
    public void injectMembers(MapPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectSpUtils(instance, spUtils);
    }
}
