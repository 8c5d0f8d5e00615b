package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import a.a.e;
import a.a.j;

import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailContract;

/**
 * Each get asks the module again and caches nothing, so callers receive whatever provideView
 * returns at that time.
 */
public final class ProvidePresenterFactory implements e<KinshipDetailContract.View2> {
  private final KinshipDetailModule module;

  public ProvidePresenterFactory(KinshipDetailModule module) {
    // Asserts run only when enabled; otherwise a null module fails at the first get with a
    // NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public KinshipDetailContract.View2 get() {
    return j.a(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static e<KinshipDetailContract.View2> create(KinshipDetailModule module) {
    return new ProvidePresenterFactory(module);
  }
}
