/*
 * Supplies the kinship bind screen's view to Dagger: the view handed to the constructor is kept
 * and returned unchanged by provideView.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind.di;

import anda.travel.passenger.module.menu.wallet.kinship.bind.KinshipBindContract;

import dagger.Module;
import dagger.Provides;

/**
 * 绑定代付
 */
@Module
public class KinshipBindModule {

    private KinshipBindContract.View2 view;

    public KinshipBindModule(KinshipBindContract.View2 view) {
        this.view = view;
    }

    @Provides
    KinshipBindContract.View2 provideView() {
        return view;
    }
}
