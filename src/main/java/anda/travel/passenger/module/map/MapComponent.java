/*
 * Declares the activity-scoped component that joins MapModule with AppComponent's bindings to
 * inject MapFragment.
 */
package anda.travel.passenger.module.map;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = MapModule.class, dependencies = AppComponent.class)
public interface MapComponent {
    void inject(MapFragment fragment);
}
