/*
 * Adapts KinshipListModule.provideView to a provider: each get calls the module again and rejects
 * a null view with NullPointerException. A module built with a null view therefore fails at
 * injection time, not later.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list.di;

import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KinshipListModule_ProvideViewFactory implements Factory<KinshipListContract.View2> {
    private final KinshipListModule module;

    public KinshipListModule_ProvideViewFactory(KinshipListModule module) {
        this.module = module;
    }

    @Override
    public KinshipListContract.View2 get() {
        return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static shortcut for the constructor; the module must be the one the component was built
     * with.
     */
    public static Factory<KinshipListContract.View2> create(KinshipListModule module) {
        return new KinshipListModule_ProvideViewFactory(module);
    }
}
