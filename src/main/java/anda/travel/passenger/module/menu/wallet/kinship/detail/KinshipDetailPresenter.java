/*
 * Keeps the KinshipVO shown on the detail screen, loads the orders charged under it and reacts to
 * kinship events on the EventBus. setKinship must come first: it stores and renders the kinship
 * and registers for events, which unregister later removes. loadOrders runs on each onStart.
 */
package anda.travel.passenger.module.menu.wallet.kinship.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.entity.KinshipOrderEntity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.code.BusEvent;
import anda.travel.passenger.module.vo.KinshipOrderVO;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class KinshipDetailPresenter extends BasePresenter implements KinshipDetailContract.Presenter {
    KinshipDetailContract.View2 view;
    UserRepository repository;

    KinshipVO kinship;

    @Inject
    public KinshipDetailPresenter(KinshipDetailContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setKinship(KinshipVO kinship) {
        this.kinship = kinship;
        view.showKinship(this.kinship);

        // EventBus rejects a second registration of the same subscriber, so setKinship should run
        // only once per presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public KinshipVO getKinship() {
        return kinship;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadOrders();
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent (final BusEvent event) {
        // Events that arrive before a kinship with a uuid is set are dropped, so both cases below
        // can rely on kinship.uuid being non-empty.
        if (this.kinship == null || TextUtils.isEmpty(this.kinship.uuid)) {
            return;
        }

        switch (event.type) {
            // Type 2 renames the counterpart with the String in obj2, and type 3 closes the
            // screen. Both act only when obj1 equals this kinship's uuid, and every other type is
            // ignored.
            case 2:
                // 代付编辑
                if(kinship.uuid.equals(event.obj1)) {
                    updateBeneficiaryName((String) event.obj2);
                }
                break;
            case 3:
                if(kinship.uuid.equals(event.obj1)) {
                    view.close();
                }
                break;
        }
    }

    @Override
    public void loadOrders() {

        if(this.kinship == null || TextUtils.isEmpty(this.kinship.uuid)) {
            return;
        }

        Observable<List<KinshipOrderEntity>> observable;
        // The isPayer flag picks the query: 1 uses the payer's order list, any other value the
        // beneficiary's.
        if(kinship.isPayer == 1) {
            observable = repository.getPayerKinshipOrders(this.kinship.uuid);
        } else {
            observable = repository.getBeneficiaryKinshipOrders(this.kinship.uuid);
        }

        // Each entity is mapped to a KinshipOrderVO and collected into one list. The loading view
        // is hidden after the stream ends, whether it succeeded or failed, and errors are reported
        // with the network_error string.
        subscriptions.add(observable
                .compose(RxSchedulers.applySchedulers())
                .flatMapIterable(list -> list)
                .map(KinshipOrderVO::createFrom)
                .toList()
                .doOnSubscribe(() -> showLoading())
                .doAfterTerminate(() -> onLoadFinished())
                .subscribe(orders -> showOrders(orders)
                        , throwable -> showError(throwable)));
    }

    private void showLoading() {
        // Shows the loading view only while the inherited firstSubscribe flag is set.
        if(firstSubscribe)
            view.showLoadingView(false);
    }

    private void onLoadFinished() {
        view.hideLoadingView();
    }

    private void showOrders(List orders) {
        view.showOrders(orders);
    }

    private void showError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }

    @Override
    public void updateBeneficiaryName(String name) {
        // Updates whichever name showKinship displays: the beneficiary's when isPayer is 1,
        // otherwise the payer's. kinship must be non-null here, and onEvent checks that before
        // calling.
        if(this.kinship.isPayer == 1) {
            this.kinship.benificiaryName = name;
        } else {
            this.kinship.payerName = name;
        }
        view.showKinship(this.kinship);
    }

    private static Iterable asIterable(List list) {
        return list;
    }
}
