/*
 * Supplies the edit screen's view to the graph: the view passed to the constructor is stored and
 * returned as is by provideView whenever the View2 contract is requested.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit.di;

import dagger.Module;
import dagger.Provides;
import anda.travel.passenger.module.menu.wallet.kinship.edit.KinshipEditContract;

@Module
public class KinshipEditModule {

    private KinshipEditContract.View2 view;

    public KinshipEditModule(KinshipEditContract.View2 view) {
        this.view = view;
    }

    @Provides
    KinshipEditContract.View2 provideView() {
        return view;
    }
}
