/*
 * Declares the activity-scoped Dagger component for the kinship bind screen, built from
 * KinshipBindModule on top of AppComponent, whose inject method fills a KinshipBindActivity.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindActivity;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = KinshipBindModule.class, dependencies = AppComponent.class)
public interface KinshipBindComponent {

  void inject(KinshipBindActivity kinshipBindActivity);
}
