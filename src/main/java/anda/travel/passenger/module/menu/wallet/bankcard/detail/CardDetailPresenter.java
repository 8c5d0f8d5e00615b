/*
 * Holds the card shown on the detail screen and sends the unbind request through UserRepository.
 * setCard must be called before unbindCard, because unbinding reads the card's uuid. The request
 * goes through RxSchedulers.applySchedulers, shows the loading view when it is subscribed, and is
 * added to subscriptions.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.detail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.utils.RxSchedulers;

public class CardDetailPresenter extends BasePresenter implements CardDetailContract.Presenter {

    CardDetailContract.View2 view;
    UserRepository cardRepository;
    BankCardVO card;

    @javax.inject.Inject
    public CardDetailPresenter(CardDetailContract.View2 view, UserRepository cardRepository) {
        this.view = view;
        this.cardRepository = cardRepository;
    }

    @Override
    public void setCard(BankCardVO card) {
        this.card = card;
        view.showCard(card);
    }

    @Override
    public BankCardVO getCard() {
        return card;
    }

    @Override
    public void unbindCard() {
        // doAfterTerminate hides the loading view after either callback, so both the success path
        // and the error path clear it.
        subscriptions.add(cardRepository.unbindBankCard(card.getUuid())
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(this::onUnbindSuccess, this::onUnbindError));
    }

    private void showLoading() {
        view.showLoadingView(true);
    }

    private void hideLoading() {
        view.hideLoadingView();
    }

    private void onUnbindSuccess(String message) {
        // The returned message is ignored, and the view receives the uuid of the card held here.
        view.showUnbindSuccess(card.getUuid());
    }

    private void onUnbindError(Throwable e) {
        handleError(e, R.string.network_error, view);
    }
}
