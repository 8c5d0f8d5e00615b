/*
 * Keeps the view passed to its constructor and hands out that same instance through provideView.
 * This is how the component binds the detail screen's view.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailContract;

import dagger.Module;
import dagger.Provides;

@Module
public class KinshipDetailModule {

    private KinshipDetailContract.View2 kinshipDetailView;

    public KinshipDetailModule(KinshipDetailContract.View2 view) {
        kinshipDetailView = view;
    }

    @Provides
    KinshipDetailContract.View2 provideView() {
        return kinshipDetailView;
    }
}
