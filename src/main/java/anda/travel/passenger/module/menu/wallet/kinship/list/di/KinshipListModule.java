/*
 * Holds the view handed in at construction and offers it to the graph as
 * KinshipListContract.View2, so the presenter receives that same object.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list.di;

import anda.travel.passenger.module.menu.wallet.kinship.list.KinshipListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class KinshipListModule {

    private KinshipListContract.View2 view;

    public KinshipListModule(KinshipListContract.View2 view) {
        this.view = view;
    }

    @Provides
    KinshipListContract.View2 provideView() {
        return view;
    }
}
