/*
 * Sends a mobile number and name to the user repository to bind a kinship account. The loading
 * view is shown while the request runs and hidden when it ends either way. Success calls the
 * view's onBindSuccess, and errors go to the base handler with network_error as the fallback text.
 */
package anda.travel.passenger.module.menu.wallet.kinship.bind;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

/**
 * 绑定亲情账户：我为该手机号的乘客代付
 */
public class KinshipBindPresenter extends BasePresenter implements KinshipBindContract.Presenter {
    KinshipBindContract.View2 view;
    UserRepository repository;

    @Inject
    public KinshipBindPresenter(KinshipBindContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void bind(String mobile, String name) {
        // Adding to subscriptions lets unsubscribe cancel a bind still in flight.
        subscriptions.add(repository.bindKinship(mobile, name)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(true))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(s -> view.onBindSuccess(), e -> handleError(e, R.string.network_error, view)));
    }
}
