/*
 * Exposes SpecialHomeModule.provideView as a Factory, returning the same view object from every
 * get.
 */
package anda.travel.passenger.module.home.special;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpecialHomeModule_ProvideViewFactory implements Factory<SpecialHomeContract.SpecialHomeView> {
    private final SpecialHomeModule module;

    public SpecialHomeModule_ProvideViewFactory(SpecialHomeModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public SpecialHomeContract.SpecialHomeView get() {
        // Throws with this message if the module was built with a null view, since provideView is
        // not marked Nullable.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SpecialHomeContract.SpecialHomeView> create(SpecialHomeModule module) {
        return new SpecialHomeModule_ProvideViewFactory(module);
    }
}
