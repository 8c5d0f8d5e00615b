/*
 * Handles requests for the SMS verification screen through UserRepository. sendCode asks for a
 * code for one card. submit picks one of three requests from the BankCardPayVO and hands the
 * emitted string to the view's onVerified. Every request is added to the inherited subscriptions,
 * and failures go to the inherited handleError with the network_error string.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.code;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.BankCardPayVO;
import anda.travel.utils.RxSchedulers;

import android.text.TextUtils;

import rx.Observable;

public class CardCodePresenter extends BasePresenter implements CardCodeContract.Presenter {

    CardCodeContract.View2 view;
    UserRepository repository;

    public CardCodePresenter(CardCodeContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void sendCode(String cardUuid) {
        subscriptions.add(repository.sendBankCardCode(cardUuid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(view::showToast, e -> handleError(e, R.string.network_error, view)));
    }

    @Override
    public void submit(BankCardPayVO pay, String code) {
        // An empty code never reaches the repository; only the hint toast appears.
        if (TextUtils.isEmpty(code)) {
            view.showToast(R.string.card_hint_code);
            return;
        }
        // The order uuid wins over the amount: a VO with both pays the order, and a recharge is
        // tagged "bank".
        Observable<String> request = pay.getOrderUuid() != null
                ? repository.payOrderByCard(pay.getOrderUuid(), pay.getCardUuid(), code)
                : TextUtils.isEmpty(pay.getAmount())
                ? repository.confirmBankCard(pay.getCardUuid(), code)
                : repository.recharge("bank", pay.getAmount(), pay.getCardUuid(), code);
        subscriptions.add(request
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> view.showLoadingView(true))
                .doAfterTerminate(view::hideLoadingView)
                .subscribe(view::onVerified, e -> handleError(e, R.string.network_error, view)));
    }
}
