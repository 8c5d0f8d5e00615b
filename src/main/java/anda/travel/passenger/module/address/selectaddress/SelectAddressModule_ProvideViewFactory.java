/*
 * Dagger factory for the AddressSelectView binding: each get() asks the wrapped
 * SelectAddressModule for its view.
 */
package anda.travel.passenger.module.address.selectaddress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectAddressModule_ProvideViewFactory implements Factory<AddressSelectContract.AddressSelectView> {
    private final SelectAddressModule module;

    @Override
    public AddressSelectContract.AddressSelectView get() {
        return provideView();
    }

    public SelectAddressModule_ProvideViewFactory(SelectAddressModule module) {
        assert module != null;
        this.module = module;
    }

    public AddressSelectContract.AddressSelectView provideView() {
        // Fails with a NullPointerException carrying this message when the module was built with a
        // null view, so the fault shows up here and not later in the presenter.
        return Preconditions.checkNotNull(
                module.provideView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AddressSelectContract.AddressSelectView> create(SelectAddressModule module) {
        return new SelectAddressModule_ProvideViewFactory(module);
    }
}
