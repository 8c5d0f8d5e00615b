/*
 * Adapts CardCodeModule.provideView to Dagger's Factory interface so that DaggerCardCodeComponent
 * can hand the view to the presenter factory as a provider instead of as a fixed value.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code.di;

import anda.travel.passenger.module.menu.wallet.bankcard.code.CardCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardCodeModuleViewFactory implements Factory<CardCodeContract.View2> {

    private final CardCodeModule module;

    public CardCodeModuleViewFactory(CardCodeModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CardCodeContract.View2 get() {
        // Each get call asks the module again. If the module holds a null view, get throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CardCodeContract.View2> create(CardCodeModule module) {
        return new CardCodeModuleViewFactory(module);
    }

}
