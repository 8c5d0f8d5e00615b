/*
 * Module that hands out the one MapContract.View2 passed to its constructor for every request.
 */
package anda.travel.passenger.module.map;

import dagger.Module;
import dagger.Provides;

@Module
public class MapModule {
    private final MapContract.View2 view;

    public MapModule(MapContract.View2 view) {
        this.view = view;
    }

    @Provides
    MapContract.View2 providerMapView() {
        return view;
    }
}
