package anda.travel.passenger.common;

import anda.travel.passenger.data.manager.DataManager;
import anda.travel.utils.ApiManager;

import android.os.Bundle;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 基础Activity: 注入的公共对象、EventBus注册与BaseView的通用实现
 */
public abstract class BaseActivity extends BaseActivity2 {

    public DataManager dataManager;
    public ApiManager apiManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber without @Subscribe methods, so only those register.
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean hasSubscribers() {
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindows());
    }

    /**
     * Whether the content keeps clear of the status bar.
     */
    protected boolean isFitsSystemWindows() {
        return true;
    }

    public void refreshUI() {
    }

    public void showLoadingView(boolean show) {
        showLoadingView2(show);
    }

    public void onPermissionGranted() {
    }
}
