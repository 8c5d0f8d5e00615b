/*
 * Declares the Dagger component for the bank card list screen: it draws shared services from
 * AppComponent, takes the View2 binding from CardListModule, and injects a CardListActivity.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListActivity;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CardListModule.class, dependencies = AppComponent.class)
public interface CardListComponent {
    void inject(CardListActivity mCardListActivity);
}
