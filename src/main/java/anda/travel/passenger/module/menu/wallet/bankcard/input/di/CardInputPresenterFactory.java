/*
 * Provider that asks CardInputModule for its View2 binding on each get call and throws
 * NullPointerException on a null result, so a null view never passes onward. The component obtains
 * it through create.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input.di;

import anda.travel.passenger.module.menu.wallet.bankcard.input.CardInputContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardInputPresenterFactory implements Factory<CardInputContract.View2> {
    private final CardInputModule module;

    public CardInputPresenterFactory(CardInputModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CardInputContract.View2 get() {
        return Preconditions.checkNotNull(
                module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CardInputContract.View2> create(CardInputModule module) {
        return new CardInputPresenterFactory(module);
    }
}
