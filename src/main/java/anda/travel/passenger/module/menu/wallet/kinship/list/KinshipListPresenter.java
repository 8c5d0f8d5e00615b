/*
 * Loads the family account list and the passenger balance from UserRepository on Rx schedulers and
 * pushes the results to the view. Each request is added to the inherited subscriptions. The list
 * result is flattened into one KinshipVO list, and the balance decides whether the notice is
 * shown. Errors from either request go to handleError with the network_error message.
 */
package anda.travel.passenger.module.menu.wallet.kinship.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.entity.KinshipEntity;
import anda.travel.passenger.data.entity.KinshipListEntity;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.KinshipVO;
import anda.travel.utils.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class KinshipListPresenter extends BasePresenter implements KinshipListContract.Presenter {



    KinshipListContract.View2 view;

    UserRepository dataSource;


    @Inject
    public KinshipListPresenter(KinshipListContract.View2 view,
                                UserRepository dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    public void init() {
        loadBalance();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        loadKinships();
    }

    @Override
    public void loadKinships() {
        // The loading view shows when the request starts and hides after it ends either way, since
        // doAfterTerminate runs after success and error alike.
        subscriptions.add(dataSource.getKinshipList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::onRefreshComplete)
                .map(KinshipListPresenter::toVoList)
                .subscribe(this::showList, this::onListError));
    }

    private void showLoading(){
        view.showLoadingView(false);
    }

    private void onRefreshComplete(){
        view.hideLoadingView();
    }

    /**
     * Pay-for-me entries come first with isPayer 2, then pay-for entries with isPayer 1, and the
     * adapter's group tags depend on this order. A null sublist is skipped, so two null lists give
     * an empty list.
     */
    private static List<KinshipVO> toVoList(KinshipListEntity entity) {
        List<KinshipVO> list = new ArrayList<>();
        if (null != entity.listPayForMe) {
            for (KinshipEntity kinshipEntity : entity.listPayForMe) {
                KinshipVO vo = KinshipVO.createFrom(kinshipEntity);
                vo.isPayer = 2;
                list.add(vo);
            }
        }

        if (null != entity.listPayFor) {
            for (KinshipEntity kinshipEntity : entity.listPayFor) {
                KinshipVO vo = KinshipVO.createFrom(kinshipEntity);
                vo.isPayer = 1;
                list.add(vo);
            }
        }
        return list;
    }

    private void showList(List<KinshipVO> list) {
        view.showList(list);
    }

    private void onListError(Throwable throwable) {
        // Sending null stops the refresh spinner without clearing the rows already shown.
        view.showList(null);
        handleError(throwable, R.string.network_error, view);
    }

    @Override
    public void loadBalance() {
        subscriptions.add(dataSource.getPassengerInfo()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(this::showBalance, this::showBalanceError));
    }

    private void showBalance(PassengerEntity entity) {
        // A balance of 49 shows the notice; 50 or more hides it.
        view.showNotice(entity.getBalance() < 50);
    }

    private void showBalanceError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }
}
