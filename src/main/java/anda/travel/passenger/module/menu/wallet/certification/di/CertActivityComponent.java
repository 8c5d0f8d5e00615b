/*
 * Declares the Dagger component that fills a CertActivity's injected fields, taking the CertView
 * from CertModule and shared app objects from AppComponent.
 */
package anda.travel.passenger.module.menu.wallet.certification.di;

import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.module.menu.wallet.certification.CertActivity;
import anda.travel.scope.ActivityScope;

import dagger.Component;

@ActivityScope
@Component(modules = CertModule.class, dependencies = AppComponent.class)
public interface CertActivityComponent {
    void inject(CertActivity activity);
}
