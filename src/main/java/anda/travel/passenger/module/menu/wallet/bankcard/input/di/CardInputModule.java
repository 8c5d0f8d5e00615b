/*
 * Dagger module that supplies the CardInputContract.View2 instance passed to its constructor, so
 * objects built by the card input component can receive it.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CardInputModule {
    private CardInputContract.View2 presenter;

    public CardInputModule(CardInputContract.View2 presenter) {
        this.presenter = presenter;
    }

    @Provides
    CardInputContract.View2 getPresenter() {
        return presenter;
    }
}
