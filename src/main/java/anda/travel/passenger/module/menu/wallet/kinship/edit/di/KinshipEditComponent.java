/*
 * Declares the Dagger component for the kinship edit screen, combining KinshipEditModule with
 * objects exported by AppComponent under ActivityScope, and its one inject method for
 * KinshipEditActivity.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit.di;

import anda.travel.scope.ActivityScope;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditActivity;

import dagger.Component;

@Component(
  modules = {KinshipEditModule.class},
  dependencies = AppComponent.class
)
@ActivityScope
public interface KinshipEditComponent {

  void inject(KinshipEditActivity activity);
}
