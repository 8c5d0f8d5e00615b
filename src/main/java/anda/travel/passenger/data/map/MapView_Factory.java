package anda.travel.passenger.data.map;

import dagger.internal.Factory;

public enum MapView_Factory implements Factory<MapView> {
    INSTANCE;

    @Override
    public MapView get() {
        return new MapView();
    }

    public static Factory<MapView> create() {
        return INSTANCE;
    }
}
