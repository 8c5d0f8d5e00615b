/*
 * Holds one kinship record for the edit screen and turns rename and unbind actions into repository
 * calls. Which repository call runs depends on isPayer: 1 targets the beneficiary side, and any
 * other value targets the payer side. Each request is composed with RxSchedulers, shows the
 * loading view from subscribe until it terminates, and is added to subscriptions. The result,
 * success or failure, goes back to the view.
 */
package anda.travel.passenger.module.menu.wallet.kinship.edit;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import rx.Observable;

public class KinshipEditPresenter extends BasePresenter
        implements KinshipEditContract.Presenter {
    KinshipEditContract.View2 view;
    UserRepository repository;
    /**
     * Set only through setKinship. Rename and unbind do nothing while it is null or has an empty
     * uuid.
     */
    KinshipVO kinship;

    @javax.inject.Inject
    public KinshipEditPresenter(KinshipEditContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setKinship(KinshipVO kinship) {
        this.kinship = kinship;
        view.showKinship(this.kinship);
    }


    @Override
    public KinshipVO getKinship() {
        return kinship;
    }

    @Override
    public void updateName(String name) {
        // The name check comes before the record check, so an empty name gets the hint toast even
        // when no record is set.
        if(TextUtils.isEmpty(name)){
            view.showToast(R.string.kinship_hint_name);
            return;
        }
        if(kinship == null || TextUtils.isEmpty(kinship.uuid)) return;
        Observable<String> observable;
        if(kinship.isPayer == 1){
            observable = repository.updateBeneficiaryName(kinship.uuid, name);
        } else {
            observable = repository.updatePayerName(kinship.uuid, name);
        }
        subscriptions.add(observable.compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(s -> onSaveSuccess(name, s), this::showNameError));
    }

    private void showLoading() {
        view.showLoadingView(true);
    }

    private void hideLoading() {
        view.hideLoadingView();
    }

    private void onSaveSuccess(String name, String s) {
        view.onSaveSuccess(kinship.uuid, name);
    }

    private void showNameError(Throwable throwable) {
        // Failures go to handleError, with network_error as the fallback message.
        handleError(throwable, R.string.network_error, view);
    }

    @Override
    public void unbind() {
        if(kinship == null || TextUtils.isEmpty(kinship.uuid)) return;
        Observable<String> observable;
        if(kinship.isPayer == 1){
            observable = repository.unbindBeneficiary(kinship.uuid);
        } else {
            observable = repository.unbindPayer(kinship.uuid);
        }
        subscriptions.add(observable.compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showUnbindLoading)
                .doAfterTerminate(this::hideUnbindLoading)
                .subscribe(this::onUnbound, this::showUnbindError));
    }

    private void showUnbindLoading() {
        view.showLoadingView(true);
    }

    private void hideUnbindLoading() {
        view.hideLoadingView();
    }

    private void onUnbound(String s) {
        // A successful unbind is reported through showUnbindSuccess with the uuid, and the activity
        // turns that into event code 3.
        view.showUnbindSuccess(kinship.uuid);
    }

    private void showUnbindError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }
}
