/*
 * Provider that returns the CertView held by a CertModule each time get is called.
 */
package anda.travel.passenger.module.menu.wallet.certification.di;

import anda.travel.passenger.module.menu.wallet.certification.CertContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CertModule_ProvideViewFactory implements Factory<CertContract.CertView> {
  private final CertModule module;

  public CertModule_ProvideViewFactory(CertModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CertContract.CertView get() {
    // provideView is not marked @Nullable, so a null view throws NullPointerException here, when
    // injection runs. A null given to CertModule's constructor therefore fails at this point, not
    // earlier.
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CertContract.CertView> create(CertModule module) {
    return new CertModule_ProvideViewFactory(module);
  }
}
