package anda.travel.passenger.common;

/**
 * 基础Fragment: BaseView的通用实现
 */
public class BaseFragment extends BaseFragment2 {

    public boolean isLoadingViewShowing() {
        return getActivity() instanceof BaseActivity2 && ((BaseActivity2) getActivity()).isLoadingViewShowing();
    }

    public void onPermissionGranted() {
    }
}
