/*
 * Completes an already constructed CouponPresenter by passing utilsProvider to
 * BasePresenterInjector.injectApiManager.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.common.BasePresenterInjector;
import anda.travel.utils.ApiManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CouponPresenter_MembersInjector implements MembersInjector<CouponPresenter> {
    private final Provider<ApiManager> utilsProvider;

    public CouponPresenter_MembersInjector(Provider<ApiManager> utilsProvider) {
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
    }

    public static MembersInjector<CouponPresenter> create(Provider<ApiManager> utilsProvider) {
        return new CouponPresenter_MembersInjector(utilsProvider);
    }

    @Override
    public void injectMembers(CouponPresenter instance) {
        // A null presenter is rejected before utilsProvider is passed anywhere.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BasePresenterInjector.injectApiManager(instance, utilsProvider);
    }
}
