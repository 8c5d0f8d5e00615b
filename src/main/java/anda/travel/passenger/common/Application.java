/*
 * Runs once per process before any activity. It sets the hosts, initializes toasts and LitePal,
 * and only then builds the component, so providers that read ApiUrls see the configured host.
 * getAppComponent returns null if it is called before onCreate has finished.
 */
package anda.travel.passenger.common;

import anda.travel.passenger.api.ApiUrls;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.utils.ToastUtils;

import org.litepal.LitePal;

/**
 * 应用入口: 建立依赖图, 服务器地址取自运行设置 api.host, 长连接地址取自 socket.host
 */
public class Application extends android.app.Application {

    private static AppComponent appComponent;

    public static AppComponent getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // An unset property leaves the host empty.
        ApiUrls.setHost(System.getProperty("api.host", ""));
        SocketService.setHost(System.getProperty("socket.host", ""));
        ToastUtils.init(this);
        LitePal.initialize(this);
        appComponent = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }
}
