package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import a.f;
import a.h;
import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeContract;

/**
 * Supplies the screen's view to the component graph.
 */
@f
public class CardCodeModule {

    private CardCodeContract.View2 view;

    public CardCodeModule(CardCodeContract.View2 view) {
        this.view = view;
    }

    /**
     * Always returns the view given to the constructor, so one module serves one view.
     */
    @h
    CardCodeContract.View2 provideView() {
        return this.view;
    }

}
