package anda.travel.passenger.module.menu.wallet.kinship.detail.injection;

import a.f;
import a.h;

import anda.travel.passenger.module.menu.wallet.kinship.detail.KinshipDetailContract;

@f
public class KinshipDetailModule {

    private KinshipDetailContract.View2 kinshipDetailView;

    /**
     * The view given here is returned unchanged by provideView for every request of View2.
     */
    public KinshipDetailModule(KinshipDetailContract.View2 view) {
        kinshipDetailView = view;
    }

    @h
    KinshipDetailContract.View2 provideView() {
        return kinshipDetailView;
    }
}
