/*
 * Supplies the MapContract.View2 held by a MapModule, asking the module again on every get call.
 */
package anda.travel.passenger.module.map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapModule_ProviderMapViewFactory implements Factory<MapContract.View2> {
    private final MapModule module;

    public MapModule_ProviderMapViewFactory(MapModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public MapContract.View2 get() {
        // A null view fails here with this message, because providerMapView is not marked
        // @Nullable.
        return Preconditions.checkNotNull(
                module.providerMapView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MapContract.View2> create(MapModule module) {
        return new MapModule_ProviderMapViewFactory(module);
    }
}
