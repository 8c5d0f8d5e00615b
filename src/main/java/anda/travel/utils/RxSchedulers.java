/*
 * Supplies a Transformer for compose() that subscribes on the io scheduler and delivers results on
 * the Android main thread.
 */
package anda.travel.utils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers {

    /** 在 io 线程订阅，在主线程回调 */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
