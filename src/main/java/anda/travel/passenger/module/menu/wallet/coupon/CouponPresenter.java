/*
 * Loads coupons page by page from CouponRepository, converts each item to a CouponVO, and delivers
 * the results to View2 on the schedulers from RxSchedulers. start and refresh both fetch page 1,
 * call showCoupons, and then reset pageNumber to 1. loadMore fetches pageNumber + 1, appends the
 * result through appendCoupons, and raises pageNumber only when the request completes. Each
 * request shows the loading view on subscribe, hides it when the stream ends, and is added to the
 * inherited subscriptions.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import anda.travel.passenger.R;
import anda.travel.passenger.common.BasePresenter;
import anda.travel.passenger.data.coupon.CouponRepository;
import anda.travel.passenger.module.vo.CouponVO;
import anda.travel.utils.RxSchedulers;

import java.util.List;

import javax.inject.Inject;

public class CouponPresenter extends BasePresenter implements CouponContract.Presenter {
    private CouponContract.View2 view;
    private CouponRepository repository;
    /**
     * The last page that was loaded. It is 1 after start or refresh and goes up by one after each
     * completed loadMore.
     */
    private int pageNumber = 1;

    @Inject
    public CouponPresenter(CouponContract.View2 view, CouponRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        // firstSubscribe comes from BasePresenter; when it is false, start makes no request.
        if (firstSubscribe) {
            // flatMapIterable followed by toList turns the repository's list into a single
            // List<CouponVO>, converting each element with CouponVO.createFrom.
            subscriptions.add(repository.getCoupons(1)
                    .flatMapIterable(list -> list)
                    .map(CouponVO::createFrom)
                    .toList()
                    .compose(RxSchedulers.applySchedulers())
                    .doOnSubscribe(() -> showStartLoading())
                    .doAfterTerminate(() -> hideStartLoading())
                    .doAfterTerminate(() -> resetStartPage())
                    .subscribe(this::onStartSuccess, this::onStartError));
        }
    }

    private void showStartLoading() {
        view.showLoadingView(false);
    }

    private void hideStartLoading() {
        view.hideLoadingView();
    }

    /**
     * Bound to doAfterTerminate, so it runs after success or failure alike, and a failed page-1
     * load still resets paging to 1.
     */
    private void resetStartPage() {
        pageNumber = 1;
    }

    private void onStartSuccess(List<CouponVO> list) {
        view.showCoupons(list);
    }

    private void onStartError(Throwable e) {
        handleError(e, R.string.network_error, this.view);
    }

    @Override
    public void stop() {
        super.stop();
    }

    @Override
    public void refresh() {
        // Same pipeline as start but without the firstSubscribe check, so every pull-to-refresh
        // requests page 1.
        subscriptions.add(repository.getCoupons(1)
                .flatMapIterable(list -> list)
                .map(CouponVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> showRefreshLoading())
                .doAfterTerminate(() -> hideRefreshLoading())
                .doAfterTerminate(() -> resetRefreshPage())
                .subscribe(this::onRefreshSuccess, this::onRefreshError));
    }

    private void showRefreshLoading() {
        view.showLoadingView(false);
    }

    private void hideRefreshLoading() {
        view.hideLoadingView();
    }

    private void resetRefreshPage() {
        pageNumber = 1;
    }

    private void onRefreshSuccess(List<CouponVO> list) {
        view.showCoupons(list);
    }

    private void onRefreshError(Throwable e) {
        handleError(e, R.string.network_error, this.view);
    }

    @Override
    public void loadMore() {
        // Requests the page after pageNumber. For example, after a refresh pageNumber is 1, so
        // this asks for page 2, and once it has loaded incrementPage moves pageNumber to 2.
        subscriptions.add(repository.getCoupons(pageNumber + 1)
                .flatMapIterable(list -> list)
                .map(CouponVO::createFrom)
                .toList()
                .compose(RxSchedulers.applySchedulers())
                .doOnSubscribe(() -> showLoadMoreLoading())
                .doAfterTerminate(() -> hideLoadMoreLoading())
                .doOnCompleted(() -> incrementPage())
                .subscribe(this::onLoadMoreSuccess, this::onLoadMoreError));
    }

    private void showLoadMoreLoading() {
        view.showLoadingView(false);
    }

    private void hideLoadMoreLoading() {
        view.hideLoadingView();
    }

    /**
     * Bound to doOnCompleted, so a failed request leaves pageNumber unchanged and the next
     * loadMore asks for the same page again. It runs after appendCoupons has received the list.
     */
    private void incrementPage() {
        pageNumber++;
    }

    /**
     * An empty list is passed on as is; the fragment treats it as the end of paging.
     */
    private void onLoadMoreSuccess(List<CouponVO> list) {
        view.appendCoupons(list);
    }

    private void onLoadMoreError(Throwable e) {
        handleError(e, R.string.network_error, this.view);
    }
}
