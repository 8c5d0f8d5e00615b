/*
 * Runs the certification request for CertView through UserRepository. It shows a loading view
 * while the request runs and reports success, or hands the error to the base error handler.
 */
package anda.travel.passenger.module.menu.wallet.certification;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.utils.RxSchedulers;

import javax.inject.Inject;

public class CertPresenter extends BasePresenter implements CertContract.CertPresenterContract {

    private CertContract.CertView view;
    private UserRepository repository;

    @Inject
    public CertPresenter(CertContract.CertView view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void certify() {
        // The subscription is kept in subscriptions. Loading is hidden after both success and
        // error, because doAfterTerminate runs on either path.
        subscriptions.add(repository.certify()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> showLoading())
                .doAfterTerminate(() -> hideLoading())
                .subscribe(s -> onCertSuccess(s), throwable -> onCertFailure(throwable))
        );
    }

    private void showLoading() {
        view.showLoadingView(true);
    }


    private void hideLoading() {
        view.hideLoadingView();
    }

    // 实名认证成功
    private void onCertSuccess(String data) {
        // The returned string is ignored; any successful emission counts as certified.
        view.onRealNameSuccess();
    }

    // 实名认证失败
    private void onCertFailure(Throwable t) {
        // Passes the error, the network-error string resource and the view to the base handler.
        super.handleError(t, R.string.network_error, view);
    }
}
