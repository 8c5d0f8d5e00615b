package anda.travel.passenger.module.wallet.recharge;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.wallet.recharge.contract.RechargeView;
import anda.travel.utils.RxSchedulers;

/**
 * 充值：档位与支付方式来自服务端；微信、支付宝充值由服务端经对应支付服务完成
 */
public class RechargePresenter extends BasePresenter {

    RechargeView view;
    UserRepository repository;

    public RechargePresenter(RechargeView view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    /** 加载充值档位 */
    public void onCreate() {
        subscriptions.add(repository.getRechargeAmounts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showAmounts, e -> handleError(e, R.string.network_error, view)));
    }

    /** 每次回到页面时重新加载支付方式（可能刚绑定了银行卡） */
    @Override
    public void subscribe() {
        subscriptions.add(repository.getRechargePayTypes()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showPayTypes, e -> handleError(e, R.string.network_error, view)));
    }

    /** 选中档位时清空自定义金额 */
    public void selectPresetAmount() {
        view.clearInput();
    }

    public void onDestroy() {
        unsubscribe();
    }

    public void wechatRecharge(String money) {
        recharge("wechat", money);
    }

    public void alipayRecharge(String money) {
        recharge("alipay", money);
    }

    private void recharge(String payType, String money) {
        subscriptions.add(repository.recharge(payType, money, null, null)
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(true))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(s -> view.onRechargeSuccess(), e -> handleError(e, R.string.network_error, view)));
    }
}
