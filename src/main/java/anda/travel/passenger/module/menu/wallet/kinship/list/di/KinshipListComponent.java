/*
 * Declares the activity-scoped graph for the kinship list screen. Its shared objects come from
 * AppComponent and its view from KinshipListModule; inject fills a KinshipListActivity.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListActivity;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = KinshipListModule.class, dependencies = AppComponent.class)
public interface KinshipListComponent {

    void inject(KinshipListActivity activity);
}
