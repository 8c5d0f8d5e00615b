/*
 * Activity-scoped Dagger component that combines the bindings of CardInputModule and AppComponent
 * to fill the injected fields of a CardInputActivity.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import anda.travel.scope.ActivityScope;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputActivity;

@ActivityScope
@dagger.Component(modules = CardInputModule.class, dependencies = AppComponent.class)
public interface CardInputComponent {

    void inject(CardInputActivity activity);
}
