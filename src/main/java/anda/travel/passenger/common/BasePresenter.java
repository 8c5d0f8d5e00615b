/*
 * Presenter base that collects Rx subscriptions in one CompositeSubscription and clears them when
 * the screen stops, and gives subclasses a shared error-to-toast path. stop() and onStop() both
 * route to unsubscribe, and the other lifecycle hooks are empty for subclasses to override.
 */
package anda.travel.passenger.common;

import anda.travel.network.RequestError;
import anda.travel.passenger.common.contract.BaseView;
import anda.travel.passenger.common.contract.MvpPresenter;
import anda.travel.utils.ApiManager;

import android.support.annotation.StringRes;

import rx.subscriptions.CompositeSubscription;

/**
 * 基础Presenter: 订阅管理与错误提示
 */
public class BasePresenter implements MvpPresenter {

    /**
     * Subclasses add their subscriptions here; clear() cancels them but leaves the composite
     * usable, so a later add still works.
     */
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * True until the first unsubscribe, so a presenter can load once per screen.
     */
    protected boolean firstSubscribe = true;
    protected ApiManager apiManager;

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        firstSubscribe = false;
        subscriptions.clear();
    }

    public void start() {
    }

    public void stop() {
        unsubscribe();
    }

    public void onStart() {
    }

    public void onStop() {
        unsubscribe();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * A server error shows its own message; any other failure shows defaultMsg.
     */
    protected void handleError(Throwable e, @StringRes int defaultMsg, BaseView view) {
        // Hidden first, so the loading view never stays up after a failure.
        view.hideLoadingView();
        // A RequestError whose message is null falls through to defaultMsg, just like any
        // exception that is not a RequestError.
        if (e instanceof RequestError && ((RequestError) e).getMsg() != null) {
            view.showToast(((RequestError) e).getMsg());
        } else {
            view.showToast(defaultMsg);
        }
    }
}
