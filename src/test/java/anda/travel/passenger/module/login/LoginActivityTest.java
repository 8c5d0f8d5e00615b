/*
 * Covers login through the class-wide API rule: a code is requested for a fresh phone number,
 * typed in, and the stored token, uuid and user are checked. logOut clears what earlier tests
 * stored, so an order from the home screen must send the user to login. StatusCode events are
 * collected through EventBus while the test is subscribed. The protocol test follows
 * ProtocolActivity from its shipped pages to the server URLs it loads once the config is fetched,
 * and reads each page's HTML through page().
 */
package anda.travel.passenger.module.login;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.PassengerEntity;
import anda.travel.passenger.data.user.UserRepository;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.home.special.SpecialHomeFragment;
import anda.travel.passenger.module.login.protocol.ProtocolActivity;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.utils.ApiManager;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * The server stays up across tests, so each test uses its own phone number to keep the issued
     * codes apart.
     */
    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * Filled only while the test instance is registered on EventBus.
     */
    private final List<StatusCode> socketEvents = new ArrayList<>();
    private ApiManager store;
    private String phone;

    @Before
    public void logOut() {
        store = Application.getAppComponent().apiManager();
        // Token, uuid and user info are cleared, so every test starts logged out.
        RetrofitRequestTool.saveToken(store, null);
        RetrofitRequestTool.saveUuid(store, null);
        store.put(UserRepository.KEY_USER_INFO, null);
        // The last 8 digits of nanoTime, zero-padded, give an 11-digit number; for 12345678901234
        // this is "13978901234".
        phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
    }

    @Subscribe
    public void onSocketEvent(StatusCode event) {
        socketEvents.add(event);
    }

    /** Types the phone, asks for a code and waits until the server has issued it and the app has shown its answer. */
    private LoginActivity requestCode(Intent intent) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_get_code).performClick();
        // Both conditions are needed: the server must hold the code, and the app must have handled
        // the reply before the code is typed.
        waitFor(() -> api.lastCode(phone) != null && ShadowToast.showedToast(login.getString(R.string.login_code_sent)));
        return login;
    }

    @Test
    public void orderWithoutLoginOpensLoginAndTheIssuedCodeLogsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container) instanceof SpecialHomeFragment);
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container);
        // Ordering while logged out starts LoginActivity; the intent is read from the shadow and
        // not launched on its own.
        panel.getView().findViewById(R.id.btn_order).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // The login is built from the same intent the home screen started.
        LoginActivity login = requestCode(started);
        ((EditText) login.findViewById(R.id.et_code)).setText(api.lastCode(phone));
        // Registered only around the login click, so only events from logging in are collected.
        EventBus.getDefault().register(this);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(login::isFinishing);
        EventBus.getDefault().unregister(this);

        PassengerEntity user = Application.getAppComponent().userRepository().getUserInfo().toBlocking().first();
        assertEquals(phone, user.getMobile());
        assertEquals(user.getToken(), RetrofitRequestTool.getToken(store));
        assertEquals(user.getUuid(), RetrofitRequestTool.getUuid(store));
        // The first StatusCode posted after login has type 1.
        assertEquals(1, socketEvents.get(0).type);
        // The server drops the code once it is used.
        assertNull(api.lastCode(phone));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStoresNothing() throws Exception {
        LoginActivity login = requestCode(new Intent());
        // Picks a code that must differ from the one issued, whatever it is.
        String wrong = api.lastCode(phone).equals("000000") ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_code)).setText(wrong);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A failed login leaves the screen open, stores no token or uuid, and keeps the issued
        // code valid.
        assertFalse(login.isFinishing());
        assertNull(RetrofitRequestTool.getToken(store));
        assertNull(RetrofitRequestTool.getUuid(store));
        assertNotNull(api.lastCode(phone));
    }

    @Test
    public void protocolLineOpensTheTabsWithTheConfiguredUrls() throws Exception {
        // With no stored config, the protocol screen shows its shipped pages first.
        TestSupport.forgetConfig();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_protocol).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());

        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, started).setup().get();
        TabLayout tabs = protocol.findViewById(R.id.tab_layout);
        WebView web = protocol.findViewById(R.id.web_view);
        assertEquals(2, tabs.getTabCount());
        assertEquals(protocol.getString(R.string.private_protocol), tabs.getTabAt(1).getText().toString());
        // Before any config is loaded, the first tab loads the shipped asset page.
        assertTrue(page(protocol, shadowOf(web).getLastLoadedUrl()).contains("<h3>用户协议</h3>")); // shipped page
        tabs.getTabAt(1).select(); // fetches the config when it has none yet
        assertTrue(page(protocol, shadowOf(web).getLastLoadedUrl()).contains("<h3>隐私政策</h3>"));
        // Once the config is in, selecting a tab loads the server URL, not the asset.
        waitFor(() -> ProtocolManager.getInstance().getProtocolInfo() != null);
        // Both tabs' URLs are built on the rule's port under this origin.
        String origin = "https://127.0.0.1:" + api.port() + "/";
        tabs.getTabAt(0).select();
        assertEquals(origin + "protocol/user.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(protocol, shadowOf(web).getLastLoadedUrl()).contains("<h3>用户协议</h3>"));
        tabs.getTabAt(1).select();
        assertEquals(origin + "protocol/private.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page(protocol, shadowOf(web).getLastLoadedUrl()).contains("<h3>隐私政策</h3>"));
    }

    /** The page a WebView would show for this URL: a shipped asset, or what the server answers. */
    private static String page(Context context, String url) throws Exception {
        String asset = "file:///android_asset/";
        // The asset path after the prefix is opened from the app's assets and read as UTF-8.
        if (url.startsWith(asset)) {
            try (InputStream in = context.getAssets().open(url.substring(asset.length()))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // An unsuccessful response gives an empty string, so the contains checks then fail.
            return response.isSuccessful() ? response.body().string() : "";
        }
    }
}
