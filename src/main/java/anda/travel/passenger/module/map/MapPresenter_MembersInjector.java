package anda.travel.passenger.module.map;

import a.e;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import javax.b.c;

/**
 * MapPresenter gets no injected fields of its own here. Only the ApiManager handled by
 * BasePresenterInjector is set.
 */
public final class MapPresenter_MembersInjector implements e<MapPresenter> {
    private final c<ApiManager> spUtils;

    public MapPresenter_MembersInjector(c<ApiManager> spUtils) {
        assert spUtils != null;
        this.spUtils = spUtils;
    }

    public static e<MapPresenter> create(c<ApiManager> spUtils) {
        return new MapPresenter_MembersInjector(spUtils);
    }

    @Override
    public void a(MapPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectSpUtils(instance, spUtils);
    }
}
