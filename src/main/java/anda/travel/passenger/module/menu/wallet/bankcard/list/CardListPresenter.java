/*
 * Presenter for the card list screen. On subscribe it asks UserRepository for bank cards, maps
 * each one to a BankCardVO, collects them into one list and hands that list to the view. A loading
 * indicator is shown while the request runs, and failures go to the base error handler with a
 * network error message.
 */
package anda.travel.passenger.module.menu.wallet.bankcard.list;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.vo.BankCardVO;
import anda.travel.utils.RxSchedulers;

import java.util.List;

public class CardListPresenter extends BasePresenter implements CardListContract.Presenter {

    CardListContract.View2 view;

    UserRepository repository;

    @javax.inject.Inject
    public CardListPresenter(CardListContract.View2 view, UserRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        loadCards();
    }

    /** 加载银行卡 */
    @Override
    public void loadCards() {
        // flatMapIterable splits each emitted list into single cards, and toList gathers the
        // converted cards until the source completes. Three cards therefore reach showCards as one
        // list of three VOs, not as three separate calls.
        subscriptions.add(
                repository
                        .getBankCards()
                        .compose(RxSchedulers.applySchedulers())
                        .flatMapIterable(list -> list)
                        .map(BankCardVO::createFrom)
                        .toList()
                        .doOnSubscribe(() -> showLoading())
                        .doAfterTerminate(() -> hideLoading())
                        .subscribe(card -> displayCards(card), throwable -> showError(throwable)));
    }

    private void showLoading() {
        view.showLoadingView(false);
    }

    private void hideLoading() {
        view.hideLoadingView();
    }

    private void displayCards(List<BankCardVO> list) {
        view.showCards(list);
    }

    private void showError(Throwable throwable) {
        handleError(throwable, R.string.network_error, view);
    }
}
