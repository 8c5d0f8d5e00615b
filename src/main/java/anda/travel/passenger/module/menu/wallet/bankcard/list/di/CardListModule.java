/*
 * Holds a CardListContract.View2 passed in at construction and supplies that same instance
 * whenever the component needs a View2.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.di;

import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CardListModule {
    /**
     * Stored exactly as given; if it is null, the factory's non-null check fails when the value is
     * first requested.
     */
    private CardListContract.View2 presenter;

    public CardListModule(CardListContract.View2 presenter) {
        this.presenter = presenter;
    }

    @Provides
    CardListContract.View2 getPresenter(){
        return presenter;
    }
}
