/*
 * Dagger module that holds the fragment's view instance and offers it as the AddressSelectView
 * binding for the presenter.
 */
package anda.travel.passenger.module.address.selectaddress;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectAddressModule {

    private AddressSelectContract.AddressSelectView view;

    public SelectAddressModule(AddressSelectContract.AddressSelectView view) {
        this.view = view;
    }

    @Provides
    AddressSelectContract.AddressSelectView provideView() {
        return view;
    }

}
