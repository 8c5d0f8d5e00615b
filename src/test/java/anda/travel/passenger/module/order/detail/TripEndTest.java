package anda.travel.passenger.module.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestHttps;
import anda.travel.passenger.R;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.view.dialog.PayDialog;
import anda.travel.stub.ApiServer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** Paying for a finished ride, rating it, the safety centre and calling the driver, on the order detail screen. */
@RunWith(RobolectricTestRunner.class)
public class TripEndTest {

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

    /** A logged-in passenger with a taken order 武林广场 -> 杭州东站. */
    @Before
    public void takenOrder() {
        user = TestHttps.logIn(api, "137" + System.nanoTime() % 100000000);
        orderUuid = api.takenOrder(user.uuid, 4, 0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private ActivityController<OrderDetailActivity> open(int subStatus) {
        api.setOrderStatus(user.uuid, subStatus, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_UUID", orderUuid);
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
    }

    private static boolean shows(OrderDetailActivity activity, int state) {
        return activity.getString(state).equals(((TextView) activity.findViewById(R.id.tv_state)).getText().toString());
    }

    private static PayDialog payDialog() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        return (PayDialog) ShadowDialog.getLatestDialog();
    }

    /** The pay dialog's row of this pay type name. */
    private static View payRow(PayDialog dialog, String name) {
        RecyclerView rows = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.ll_pay_type_container)).getChildAt(0);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_pay_type_name)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void payingByBalanceFromTheUnpaidDialogFinishesTheOrderAndTakesTheFare() throws Exception {
        api.setOrderStatus(user.uuid, 30100, false);
        user.balance = 200;
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        ActivityController<OrderDetailActivity> controller =
                Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        OrderDetailActivity activity = controller.get();
        PayDialog dialog = payDialog();
        double fare = Double.parseDouble(((TextView) activity.findViewById(R.id.tv_fare)).getText().toString().replaceAll("[^0-9.]", ""));
        assertTrue(((TextView) dialog.findViewById(R.id.tv_paying_money)).getText().toString().contains(String.format("%.2f", fare)));
        assertTrue(payRow(dialog, "余额支付").findViewById(R.id.cb_pay_type_check).isSelected());

        dialog.findViewById(R.id.tv_confirm_pay).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_completed));
        assertTrue(shows(activity, R.string.detail_state_completed));
        assertEquals(200 - fare, user.balance, 0.001);
        assertTrue(!dialog.isShowing());
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
