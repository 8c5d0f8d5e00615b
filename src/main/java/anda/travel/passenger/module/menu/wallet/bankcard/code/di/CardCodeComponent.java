/*
 * Dagger component for the card code screen that combines CardCodeModule with the bindings from
 * AppComponent so that inject can fill the fields of a CardCodeActivity.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeActivity;
import anda.travel.scope.ActivityScope;

@dagger.Component(
        modules = {CardCodeModule.class},
        dependencies = {AppComponent.class}
)
@ActivityScope
public interface CardCodeComponent {
    void inject(CardCodeActivity activity);
}
