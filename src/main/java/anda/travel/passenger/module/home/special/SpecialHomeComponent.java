/*
 * Dagger component that injects SpecialHomeFragment, with SpecialHomeModule for the view and
 * AppComponent as a dependency; DaggerSpecialHomeComponent implements it.
 */
package anda.travel.passenger.module.home.special;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SpecialHomeModule.class, dependencies = AppComponent.class)
public interface SpecialHomeComponent {
    void inject(SpecialHomeFragment fragment);
}
