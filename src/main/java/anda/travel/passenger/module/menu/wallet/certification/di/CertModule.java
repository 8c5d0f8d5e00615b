/*
 * Dagger module that keeps the CertView passed to its constructor and hands that same instance out
 * wherever a CertContract.CertView is needed.
 */
package anda.travel.passenger.module.menu.wallet.certification.di;

import anda.travel.passenger.module.menu.wallet.certification.CertContract;

import dagger.Module;
import dagger.Provides;

/**
 * 实名认证页面
 */
@Module
public class CertModule {
    private CertContract.CertView view;

    public CertModule(CertContract.CertView view){
        this.view = view;
    }

    @Provides
    CertContract.CertView provideView(){
        return this.view;
    }
}
