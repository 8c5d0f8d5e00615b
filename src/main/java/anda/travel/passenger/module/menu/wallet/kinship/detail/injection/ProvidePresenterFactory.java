/*
 * Adapts KinshipDetailModule.provideView to a Dagger factory. Each get asks the module for its
 * view, and create wraps a given module in a new factory.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvidePresenterFactory implements Factory<KinshipDetailContract.View2> {
  private final KinshipDetailModule module;

  public ProvidePresenterFactory(KinshipDetailModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public KinshipDetailContract.View2 get() {
    // The module returns whatever view it was built with. A module constructed with null therefore
    // fails here on every get rather than when it is created.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KinshipDetailContract.View2> create(KinshipDetailModule module) {
    return new ProvidePresenterFactory(module);
  }
}
