/*
 * Dagger module that keeps the View2 passed to its constructor and returns that same instance
 * whenever the card code graph asks for the view.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CardCodeModule {

    private CardCodeContract.View2 view;

    public CardCodeModule(CardCodeContract.View2 view) {
        this.view = view;
    }

    @Provides
    CardCodeContract.View2 provideView() {
        return this.view;
    }

}
