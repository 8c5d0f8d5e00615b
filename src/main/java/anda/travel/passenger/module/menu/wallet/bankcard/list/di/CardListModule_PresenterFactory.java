/*
 * Adapts CardListModule's getPresenter into a Provider so the component can pass it to
 * CardListPresenter_Factory. Each get asks the module again, which returns its one stored
 * instance.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list.di;

import anda.travel.passenger.module.menu.wallet.bankcard.list.CardListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CardListModule_PresenterFactory implements Factory<CardListContract.View2> {
  private final CardListModule module;

  public CardListModule_PresenterFactory(CardListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CardListContract.View2 get() {
    return providePresenter();
  }

  public CardListContract.View2 providePresenter() {
    // A null from the module throws NullPointerException here, at lookup time rather than when the
    // component is built.
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CardListContract.View2> create(CardListModule module) {
    return new CardListModule_PresenterFactory(module);
  }
}
