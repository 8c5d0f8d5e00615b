/*
 * Checks a typed bank card number, looks the card up through UserRepository and, on success, asks
 * the view to open the binding screen. bindCard builds one Rx chain: the repository result runs on
 * the schedulers from RxSchedulers and is turned into a BankCardVO, and an empty stream is
 * replaced by an error so that no result is reported rather than silently dropped. The loading
 * view is shown when the chain is subscribed and hidden after it ends, whether it succeeds or
 * fails. The subscription goes into the inherited subscriptions collection.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.input;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import javax.inject.Inject;

import rx.Observable;

//+输入银行卡信息前的Contract实现
public class CardInputPresenter extends BasePresenter implements CardInputContract.Presenter {
    //==============================================================================================
    //声明view视图对象
    //==============================================================================================

    CardInputContract.View2 view;
    UserRepository repository;

    //==============================================================================================
    // 直接依赖注入 [注解]
    //==============================================================================================
    //view    View接口
    //reponsitry 仓库对象
    //==============================================================================================
    @Inject
    public CardInputPresenter(CardInputContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    //==============================================================================================
    // 绑定银行卡 [绑定]
    //==============================================================================================
    //bankCardNumber 银行卡号码
    //==============================================================================================
    @Override
    public void bindCard(String bankCardNumber) {
        //非空判断
        if (TextUtils.isEmpty(bankCardNumber)) {
            // An empty or null number shows the hint text as a toast and sends no request; the
            // activity enables Next only for 16 or 19 characters without spaces.
            view.showToast(R.string.card_hint_number);
            return;
        }
        //开始订阅
        subscriptions.add(repository.getBankCard(bankCardNumber)
                .compose(RxSchedulers.applySchedulers())
                .map(BankCardVO::createFrom)
                .switchIfEmpty(Observable.error(new Throwable("data is null")))
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::onRequestFinished)
                //+订阅成功跳转绑定页面
                .subscribe(bankCardVO -> navigateToBind(bankCardNumber, bankCardVO),
                        this::handleError));
    }

    //==============================================================================================
    // 显示加载框 [加载框]
    //==============================================================================================
    //==============================================================================================
    private void showLoading() {
        // Runs from doOnSubscribe, so the loading view appears as the request starts.
        view.showLoadingView(false);
    }

    //==============================================================================================
    // 联网结束处理 [处理]
    //==============================================================================================
    //==============================================================================================
    private void onRequestFinished() {
        // Runs from doAfterTerminate, after the stream completes or errors, so loading is hidden
        // on success and on failure alike.
        view.hideLoadingView();
    }

    //==============================================================================================
    // 跳转到绑定银行卡Activity
    //==============================================================================================
    //bankCardNumber 银行卡号码
    //bankCardVO     银行卡对象
    //==============================================================================================
    private void navigateToBind(String bankCardNumber, BankCardVO bankCardVO) {
        // Swaps the argument order to match View2.startBindActivity, which takes the card first.
        view.startBindActivity(bankCardVO, bankCardNumber);
    }

    //==============================================================================================
    // 异常处理 [异常]
    //==============================================================================================
    //throwable 异常对象
    //==============================================================================================
    private void handleError(Throwable throwable) {
        // Every failure lands here, including the "data is null" error raised when the lookup
        // emits nothing; it passes network_error and the view on to the inherited handleError.
        handleError(throwable, R.string.network_error, view);
    }
}
