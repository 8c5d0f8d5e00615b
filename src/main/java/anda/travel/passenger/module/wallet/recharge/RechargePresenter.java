/*
 * Drives the recharge page through RechargeView. onCreate registers for PayEvent and loads the
 * amount tiers, and subscribe loads the pay types each time the page returns. The wechatRecharge
 * and alipayRecharge methods fetch pay parameters that the view uses to open the payment app. A
 * PayEvent then triggers a server check that ends in onRechargeSuccess. Every request goes into
 * subscriptions, which onDestroy clears after unregistering, so onCreate and onDestroy must be
 * called once each and in that order.
 */
package anda.travel.passenger.module.wallet.recharge;

import anda.travel.passenger.R;
import anda.travel.passenger.code.PayEvent;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.wallet.recharge.contract.RechargeView;
import anda.travel.utils.RxSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值：档位与支付方式来自服务端；微信、支付宝以服务端给的支付参数在 app 内支付 (PaymentManager)，
 * 返回后 (PayEvent) 向服务端确认结果，已支付时到账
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
        // Registering twice makes EventBus throw, so onCreate must not run again before onDestroy.
        EventBus.getDefault().register(this);
        subscriptions.add(repository.getRechargeAmounts()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showAmounts, e -> handleError(e, R.string.network_error, view)));
    }

    /** 每次回到页面时重新加载支付方式（可能刚绑定了银行卡） */
    @Override
    public void subscribe() {
        // Each call adds a new request to subscriptions, and any failure goes to handleError with
        // the network error text.
        subscriptions.add(repository.getRechargePayTypes()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showPayTypes, e -> handleError(e, R.string.network_error, view)));
    }

    /** 选中档位时清空自定义金额 */
    public void selectPresetAmount() {
        view.clearInput();
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        unsubscribe();
    }

    public void wechatRecharge(String money) {
        // On success the server's WechatEntity goes straight to the view, which opens WeChat; the
        // result comes back later as a PayEvent.
        subscriptions.add(repository.wechatRecharge(money)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showWechatPay, e -> handleError(e, R.string.network_error, view)));
    }

    public void alipayRecharge(String money) {
        // Uses the general recharge call with the type "alipay" and the last two arguments left
        // null, and passes the returned order string to the view.
        subscriptions.add(repository.recharge("alipay", money, null, null)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showAlipay, e -> handleError(e, R.string.network_error, view)));
    }

    /** 微信或支付宝返回：向服务端确认充值结果 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // Runs for every PayEvent whatever it carries; the server, not the event, decides whether
        // the recharge succeeded.
        subscriptions.add(repository.checkRecharge()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(true))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(s -> view.onRechargeSuccess(), e -> handleError(e, R.string.network_error, view)));
    }
}
