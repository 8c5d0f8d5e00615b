package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import a.a.e;
import a.a.j;

import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;

/**
 * Supplies the module's CardInputContract.View2 to the presenter factory.
 */
public final class CardInputPresenterFactory implements e<CardInputContract.View2> {
    private final CardInputModule module;

    public CardInputPresenterFactory(CardInputModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * Every call returns the object the module was built with, so all consumers share one view
     * instance.
     */
    @Override
    public CardInputContract.View2 get() {
        return j.a(
                module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static e<CardInputContract.View2> create(CardInputModule module) {
        return new CardInputPresenterFactory(module);
    }
}
