/*
 * Adapts KinshipEditModule.provideView to Dagger's Factory interface so the component can request
 * the view when needed; each get calls the module again.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditContract;

public final class KinshipEditModule_ProvideViewFactory
    implements Factory<KinshipEditContract.View2> {
  private final KinshipEditModule module;

  public KinshipEditModule_ProvideViewFactory(KinshipEditModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * A null view stored in the module surfaces here as a NullPointerException when the view is
   * requested, not when the module is built.
   */
  @Override
  public KinshipEditContract.View2 get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KinshipEditContract.View2> create(KinshipEditModule module) {
    return new KinshipEditModule_ProvideViewFactory(module);
  }
}
