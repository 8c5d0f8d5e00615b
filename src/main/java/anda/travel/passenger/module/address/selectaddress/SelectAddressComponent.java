/*
 * Activity-scoped Dagger component that injects the address-selection fragment, building on
 * AppComponent's bindings and SelectAddressModule's view.
 */
package anda.travel.passenger.module.address.selectaddress;

import anda.travel.passenger.common.AppComponent;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = SelectAddressModule.class, dependencies = AppComponent.class)
public interface SelectAddressComponent {
    void inject(SelectAddressFragment fragment);
}
