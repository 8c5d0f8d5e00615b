package anda.travel.passenger.common;

import anda.travel.utils.ToastUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment2 extends Fragment {

    /**
     * Subclasses must set this. onCreateView and getView return it as is, so null means no view.
     */
    protected View rootView;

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
        // Skipped while detached. The host must be a BaseActivity2 for anything to show.
        if (!isAdded()) {
            return;
        }

        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).showLoadingView2(b);
        }
    }

    public void hideLoadingView() {
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).hideLoadingView();
        }
    }

    public void showToast(String message) {
        ToastUtils.getInstance().show(message);
    }

    public void showToast(@StringRes int textRes) {
        ToastUtils.getInstance().show(textRes);
    }

    /**
     * Casts the host unconditionally, so the host must be a BaseActivity2. The callbacks are
     * stored in the activity's state.
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message) {
        ((BaseActivity2)getActivity()).requestPermissions(permissions,grantedAction,message);
    }

    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message,
                                   rx.functions.Action1<String[]> deniedCallback) {
        ((BaseActivity2)getActivity()).requestPermissions(permissions, grantedAction, message, deniedCallback);
    }
}
