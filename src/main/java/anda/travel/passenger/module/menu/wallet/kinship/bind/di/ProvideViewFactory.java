/*
 * Adapts KinshipBindModule.provideView into a Dagger Factory, so each get() returns the view that
 * the module holds.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind.di;

import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideViewFactory implements Factory<KinshipBindContract.View2> {
  private final KinshipBindModule module;

  @Override
  public KinshipBindContract.View2 get() {
    return provideView();
  }

  public ProvideViewFactory(KinshipBindModule module) {
    assert module != null;
    this.module = module;
  }

  public KinshipBindContract.View2 provideView() {
    // The module constructor accepts null, so a null view surfaces here as a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        module.provideView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KinshipBindContract.View2> create(KinshipBindModule module) {
    return new ProvideViewFactory(module);
  }
}
