/*
 * Adapts CardDetailModule.getView() to Dagger's Factory interface, so the component can ask for
 * the view whenever it needs it.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail.injection;

import anda.travel.passenger.module.menu.wallet.bankcard.detail.CardDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardDetailModuleProvideFactory implements Factory<CardDetailContract.View2> {
    private final CardDetailModule module;

    public CardDetailModuleProvideFactory(final CardDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public CardDetailContract.View2 get() {
        // Each call asks the module again; a null view throws a NullPointerException with this
        // message instead of reaching the presenter.
        return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CardDetailContract.View2> create(final CardDetailModule module) {
        return new CardDetailModuleProvideFactory(module);
    }
}
