/*
 * Installs the Iconics layout inflater and status-bar styling before AppCompat starts. It
 * registers with EventBus only when the subclass declares @Subscribe methods and adds
 * loading-indicator and fragment helpers. Permissions are handled one request at a time:
 * requestPermissions gathers the missing ones into pendingPermissions, and a PermissionDialog
 * leads to the system prompt. onRequestPermissionsResult then either runs grantedAction or offers
 * the app settings screen. After settings, onActivityResult checks the stored list again and
 * either runs grantedAction or reports what is still denied. resetPermissionState ends a request
 * by dropping its callbacks.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.R;
import anda.travel.passenger.data.manager.DataManager;
import anda.travel.passenger.view.dialog.PermissionDialog;
import anda.travel.utils.ApiManager;
import anda.travel.utils.LogUtils;
import anda.travel.utils.ToastUtils;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mikepenz.iconics.context.IconicsLayoutInflater;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 *基础Activity: 注入的公共对象、EventBus注册与BaseView的通用实现
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Public fields; nothing in this class assigns them, so they hold whatever a subclass or
     * injector sets.
     */
    public DataManager dataManager;
    public ApiManager apiManager;

    /**
     * Request code for runtime permission prompts; onRequestPermissionsResult only handles results
     * carrying it.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;

    private static final String PACKAGE_URI_PREFIX = "package:";
    /**
     * Request code for the app settings screen; onActivityResult re-checks permissions only for
     * this code.
     */
    private static final int SETTINGS_REQUEST_CODE = 1027;

    private AppOpsManager appOpsManager;
    /**
     * Permissions still missing for the request in progress. It is null, never empty, when none
     * are missing, and only one request is tracked at a time.
     */
    private List<String> pendingPermissions = null;
    /**
     * Runs once every pending permission is granted. It is held between the prompt and its result
     * and cleared by resetPermissionState.
     */
    private rx.functions.Action0 grantedAction;
    /**
     * Receives the names still denied after the settings screen; it may be null, in which case a
     * denial after settings is not reported.
     */
    private rx.functions.Action1<String[]> deniedCallback;
    /**
     * Holds the explanation text passed to requestPermissions while a request is pending.
     */
    private String rationaleMessage;

    /**
     * Both views are looked up in the current layout the first time showLoadingView runs and are
     * reused afterwards.
     */
    private AVLoadingIndicatorView loadingView = null;
    private LinearLayout loadingContainer;


    /**
     * A color resource id, not a color value; it is resolved in onCreate.
     */
    private int statusBarColor = R.color.tab_color;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because a LayoutInflater takes only one factory and AppCompat
        // installs its own during onCreate. The delegate is passed so AppCompat views are still
        // created through it.
        LayoutInflaterCompat.setFactory(getLayoutInflater(),
                new IconicsLayoutInflater(getDelegate()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lollipop and later color the status bar and lay content out behind it; KitKat can
            // only make it translucent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content under the status bar.
                // setContentView then sets fitsSystemWindows on the layout root, which pads the
                // content back when isFitsSystemWindows returns true.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
        super.onCreate(savedInstanceState);
        // EventBus rejects a subscriber without @Subscribe methods, so only those register.
        if (hasSubscribers()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isRegistered matches the hasSubscribers check from onCreate, so activities that never
        // registered skip the unregister call.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private boolean hasSubscribers() {
        // getMethods lists public methods, inherited ones included, so a @Subscribe method on a
        // superclass also triggers registration, while a non-public one does not.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The first child of the content frame is the root of the inflated layout. Only this
        // layout-id overload applies the flag; setContentView(View) is not overridden.
        super.setContentView(layoutResID);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(isFitsSystemWindows());
    }

    /**
     * Whether the content keeps clear of the status bar.
     */
    protected boolean isFitsSystemWindows() {
        // Return false in a subclass to let the layout draw under the status bar.
        return true;
    }

    public void refreshUI() {
    }

    public void onPermissionGranted() {
    }

    /**
     * Takes effect only if called before BaseActivity.onCreate runs; later calls do not recolor
     * the window.
     */
    public void setStatusBarColor(int statusBarColor){
        this.statusBarColor = statusBarColor;
    }


    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }


    /**
     * Both overloads delegate to the ToastUtils instance that Application initializes in its
     * onCreate.
     */
    public void showToast(int msgId) {
        ToastUtils.getInstance().show(msgId);
    }

    public void showToast(String msg) {
        ToastUtils.getInstance().show(msg);
    }

    /**
     * @param show 是否显示
     */
    public void showLoadingView(boolean show) {
        // Views are cached once found. A layout without loading_view just logs and returns.
        if (loadingView == null) {
            loadingView = (AVLoadingIndicatorView) findViewById(R.id.loading_view);
        }

        if (loadingContainer == null) {
            loadingContainer = (LinearLayout) findViewById(R.id.ll_loading_view);
        }


        if (loadingView == null) {
            LogUtils.e("dev-->", "LibBaseActivity#showLoadingView(): LoadingView 不存在");
            return;
        }
        // Any layout that contains loading_view must also contain ll_loading_view, because the
        // container is shown without a null check.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.show();
    }

    /**
     * 隐藏进度条
     */
    public void hideLoadingView() {
        // Does nothing if showLoadingView never found the indicator, for example when it was never
        // called.
        if (loadingView != null) {
            loadingContainer.setVisibility(View.GONE);
            loadingView.hide();
        }

    }

    /**
     * 是否在显示加载进度条
     */
    public boolean isLoadingViewShowing() {
        // False when the layout has no loading view.
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }


    /**
     * @param permissions   需要授予的permissions列表
     * @param grantedAction 当permissions都被授予可用时，调用回调
     * @param message       permissions的用途说明
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, @StringRes int message) {
        // Resolves the string resource and continues with the String overload, so no denied
        // callback is set.
        requestPermissions(permissions, grantedAction, getResources().getString(message));
    }

    protected void replaceFragment(@IdRes int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace removes every fragment already in the container before adding this one; commit
        // applies the change later on the main thread and throws IllegalStateException after the
        // state has been saved.
        ft.replace(containerId, fragment);
        ft.commit();
    }

    protected void addFragment(@IdRes int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // add leaves existing fragments in the container, so the new one is placed over them.
        ft.add(containerId, fragment);
        ft.commit();
    }

    /**
     * No denied callback, so if permissions are still missing after returning from settings,
     * nothing is reported.
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message) {
        requestPermissions(permissions, grantedAction, message, null);
    }

    /**
     * @param permissions    需要授予的permissions列表
     * @param grantedAction  当permissions都被授予可用时，调用回调
     * @param deniedCallback 当获取permission失败时，调用回调
     * @param message        permissions的用途说明
     */
    public void requestPermissions(String[] permissions, rx.functions.Action0 grantedAction, String message,
                                   rx.functions.Action1<String[]> deniedCallback) {
        // A new call replaces any request in progress, including its callbacks.
        this.deniedCallback = deniedCallback;
        // Cleared so an earlier request's list cannot carry over; it is rebuilt only from
        // permissions not yet granted.
        pendingPermissions = null;
        for (String permission : permissions) {
            // Example: for CAMERA and ACCESS_FINE_LOCATION with only CAMERA granted,
            // pendingPermissions becomes [ACCESS_FINE_LOCATION].
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (pendingPermissions == null) {
                    pendingPermissions = new ArrayList<>();
                }
                pendingPermissions.add(permission);
            }
        }


        // Everything is already granted, so grantedAction runs synchronously with no dialog.
        if (pendingPermissions == null) {
            grantedAction.call();
            // State is cleared right after the call, so the deniedCallback stored above can never
            // fire for this request.
            resetPermissionState();
        } else {
            // shouldShowRequestPermissionRationale is true when the user denied a permission
            // earlier without choosing not to be asked again; one such permission is enough to set
            // the flag.
            boolean soShow = false;

            for (String pendingPermission : pendingPermissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermission)) {
                    soShow = true;
                    break;
                }
            }

            // Stored only when a prompt follows, because onRequestPermissionsResult and
            // onActivityResult run grantedAction later.
            this.grantedAction = grantedAction;
            rationaleMessage = message;

            if (soShow) {
                new PermissionDialog(this, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirmed() {
                        // Reads pendingPermissions when the dialog is confirmed, not when it was
                        // shown.
                        ActivityCompat.requestPermissions(BaseActivity.this,
                               pendingPermissions.toArray(new String[]{}), PERMISSION_REQUEST_CODE);

                    }
                }).show();
            } else {
                new PermissionDialog(this, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirmed() {
                        ActivityCompat.requestPermissions(BaseActivity.this,
                             pendingPermissions.toArray(new String[]{}), PERMISSION_REQUEST_CODE);
                    }
                }).show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            // A single denial fails the whole request. An empty grantResults array leaves ok true.
            boolean ok = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    ok = false;
                }
            }

            if (ok) {
                grantedAction.call();
            } else {
                new PermissionDialog(this, new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onConfirmed() {
                        // The settings screen returns through onActivityResult with
                        // SETTINGS_REQUEST_CODE.
                        openAppSettings();
                    }
                }).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; each pending permission is checked again instead.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            // The check uses the list stored before the prompt, not the grantResults from the
            // system dialog.
            List<String> deniedList = new ArrayList<>();
            if (pendingPermissions != null) {
                for (String permission : pendingPermissions) {
                    // Example: if the user enabled CAMERA in settings but not
                    // ACCESS_FINE_LOCATION, deniedList is [ACCESS_FINE_LOCATION] and
                    // notifyPermissionsDenied receives it.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
                        deniedList.add(permission);
                    }
                }
            }
            if (deniedList.size() > 0) {
                notifyPermissionsDenied(deniedList.toArray(new String[deniedList.size()]));
            } else {
                grantedAction.call();
                resetPermissionState();
            }
        }
    }

    /**
     * State is reset only when a callback exists; otherwise the request stays pending.
     */
    protected void notifyPermissionsDenied(String[] permissions) {
        if (deniedCallback != null) {
            deniedCallback.call(permissions);
            resetPermissionState();
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Yields a URI like package:<app id>, which opens this app's details page.
        intent.setData(Uri.parse(PACKAGE_URI_PREFIX + this.getPackageName()));
        startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /**
     * Drops the callbacks so a later result cannot run them again.
     */
    private void resetPermissionState() {
        this.grantedAction = null;
        this.deniedCallback = null;
        this.rationaleMessage = null;
        this.pendingPermissions = null;
    }
}
