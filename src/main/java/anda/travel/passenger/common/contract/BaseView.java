/*
 * Declares the contract a page implements: toasts from plain text or a string resource, a loading
 * indicator that can be shown, queried and hidden, and a callback for a granted permission.
 */
package anda.travel.passenger.common.contract;

import android.support.annotation.StringRes;

/**
 * 定义一些页面常用方法
 */

public interface BaseView<T> {

    /**
     * @param message 显示一段文字
     */
    void showToast(String message);

    /**
     * @param message 显示一段文字，id为stringID
     */
    void showToast(@StringRes int message);

    /**
     * 显示进度条
     */
    void showLoadingView(boolean anima);

    /**
     * 查询进度条是否显示中
     */
    boolean isLoadingViewShowing();

    /**
     * 取消进度条的显示
     */
    void hideLoadingView();

    void onPermissionGranted();
}
