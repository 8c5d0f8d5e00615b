package anda.travel.passenger.module.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestHttps;
import anda.travel.passenger.R;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.stub.ApiServer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    private static MockWebServer server;
    private static ApiServer api;
    private ApiServer.User user;
    private String orderUuid;

    @BeforeClass
    public static void startServer() throws Exception {
        api = new ApiServer();
        server = TestHttps.startApi(api);
        System.setProperty("stub.location", "30.2741,120.1635");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    /** A logged-in passenger whose order 武林广场 -> 杭州东站 has a driver coming (20200). */
    @Before
    public void driverComing() {
        user = TestHttps.logIn(api, "139" + System.nanoTime() % 100000000);
        orderUuid = api.takenOrder(user.uuid, 4, 0);
        api.setOrderStatus(user.uuid, 20200, false);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(OrderDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(OrderDetailActivity activity, int state) {
        return activity.getString(state).equals(text(activity, R.id.tv_state));
    }

    @Test
    public void continueTripShowsTheOngoingOrderAndAPushedChangeShowsItCompleted() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(home.get().getString(R.string.continue_trip),
                ((TextView) dialog.findViewById(R.id.dialog_confirm_button)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, started).setup();
        OrderDetailActivity activity = controller.get();
        waitFor(() -> shows(activity, R.string.detail_state_on_going) && text(activity, R.id.tv_origin).length() > 0);
        assertTrue(shows(activity, R.string.detail_state_on_going));
        assertEquals(activity.getString(R.string.detail_origin, "武林广场"), text(activity, R.id.tv_origin));
        assertEquals(activity.getString(R.string.detail_dest, "杭州东站"), text(activity, R.id.tv_dest));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());

        api.setOrderStatus(user.uuid, 40100, false);
        EventBus.getDefault().post(new StatusCode(102, orderUuid));
        waitFor(() -> shows(activity, R.string.detail_state_completed)
                && !DataSupport.where("orderUuid=?", orderUuid).find(RealPointLibEntity.class).isEmpty());
        assertTrue(shows(activity, R.string.detail_state_completed));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel).getVisibility());
        assertFalse(DataSupport.where("orderUuid=?", orderUuid).find(RealPointLibEntity.class).isEmpty());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void cancellingBeforePickupShowsTheOrderCanceled() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_UUID", orderUuid);
        ActivityController<OrderDetailActivity> controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_canceled));
        assertTrue(shows(activity, R.string.detail_state_canceled));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel).getVisibility());
        controller.pause().stop().destroy();
    }
}
