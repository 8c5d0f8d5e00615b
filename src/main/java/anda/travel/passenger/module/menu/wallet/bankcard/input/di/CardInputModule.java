package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import a.f;
import a.h;

import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;

@f
public class CardInputModule {
    private CardInputContract.View2 presenter;

    /**
     * Holds the view passed in here and hands out that same object every time it is asked.
     */
    public CardInputModule(CardInputContract.View2 presenter) {
        this.presenter = presenter;
    }

    @h
    CardInputContract.View2 getPresenter() {
        return presenter;
    }
}
