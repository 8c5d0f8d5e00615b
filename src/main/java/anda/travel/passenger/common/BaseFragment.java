/*
 * Fragment base that shows the view held in rootView and passes loading indicators and permission
 * requests on to its host BaseActivity, while toasts go straight to the ToastUtils singleton. The
 * loading calls do nothing when the host is not a BaseActivity, but the permission calls cast
 * without checking.
 */
package anda.travel.passenger.common;

import anda.travel.utils.ToastUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment: BaseView的通用实现
 */
public class BaseFragment extends Fragment {

    /**
     * Subclasses must set this. onCreateView and getView return it as is, so null means no view.
     */
    protected View rootView;

    /**
     * Never inflates: the inflater, container and saved state are ignored, and the same view
     * instance comes back on every call.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    @Nullable
    @Override
    public View getView() {
        return rootView;
    }

    public void showLoadingView(boolean b) {
        // Skipped while detached. The host must be a BaseActivity for anything to show.
        if (!isAdded()) {
            return;
        }

        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingView(b);
        }
    }

    /**
     * False when detached, because getActivity() is then null and the instanceof test fails.
     */
    public boolean isLoadingViewShowing() {
        return getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).isLoadingViewShowing();
    }

    /**
     * Unlike showLoadingView it has no isAdded check, but a null host still fails the instanceof
     * test, so nothing happens.
     */
    public void hideLoadingView() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoadingView();
        }
    }

    /**
     * Both overloads delegate to the ToastUtils singleton and never look at the host activity.
     */
    public void showToast(String message) {
        ToastUtils.getInstance().show(message);
    }

    public void showToast(@StringRes int textRes) {
        ToastUtils.getInstance().show(textRes);
    }

    /**
     * Casts the host unconditionally, so the host must be a BaseActivity. The callbacks are
     * stored in the activity's state.
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message) {
        ((BaseActivity)getActivity()).requestPermissions(permissions,grantedAction,message);
    }

    /**
     * Also passes deniedCallback through; what is done with it is decided by the activity.
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message,
                                   rx.functions.Action1<String[]> deniedCallback) {
        ((BaseActivity)getActivity()).requestPermissions(permissions, grantedAction, message, deniedCallback);
    }

    /**
     * Empty by default, for subclasses to override.
     */
    public void onPermissionGranted() {
    }
}
