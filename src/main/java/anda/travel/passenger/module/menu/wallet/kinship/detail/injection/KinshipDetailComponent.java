/*
 * Declares the activity-scoped component for the kinship detail screen. It depends on
 * AppComponent, uses KinshipDetailModule, and has one entry point that injects
 * KinshipDetailActivity.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailActivity;
import anda.travel.scope.ActivityScope;

@ActivityScope
@dagger.Component(modules = KinshipDetailModule.class, dependencies = AppComponent.class)
public interface KinshipDetailComponent {

    void inject(KinshipDetailActivity activity);

}
