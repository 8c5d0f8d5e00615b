/*
 * Runs MainActivity against the API server of a class-wide rule and drives the trip options of the
 * confirm view: booking time, passenger count, remark tags and rider. confirmTrip reaches the
 * confirm view by searching for a destination and waiting for the estimate. The click, pick and
 * rider helpers drive views and dialogs, then idle the main looper. placeOrder orders and reads
 * the order back from the repository, so the assertions check what was stored and not just what
 * the screen shows.
 */
package anda.travel.passenger.module.home.special;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.OrderEntity;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The trip options of the confirm view, with the REST stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripOptionsTest {

    /**
     * One server serves every test in the class; logIn runs before each test so that ordering is
     * allowed.
     */
    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * Read from the app-wide component, so it holds the state the activity under test sets.
     */
    private final HomeUIManager home = Application.getAppComponent().homeUIManager();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void logIn() {
        TestSupport.logIn(api);
    }

    @After
    public void closeHomeScreen() {
        controller.pause().stop().destroy();
    }

    /** Moves the looper's clock on as well (delayed posts). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestSupport.waitFor(Duration.ofMillis(20), done);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home screen, then 雷峰塔 chosen on the destination page: the confirm view with its estimate. */
    private void confirmTrip() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The destination view is looked up only once business and origin are both known, which is
        // when the home screen can take a destination.
        waitFor(() -> home.getBusiness() != null && home.getOrigin() != null && activity.findViewById(R.id.tv_destination) != null);
        click(R.id.tv_destination);
        ((TextView) activity.findViewById(R.id.et_search)).setText("雷峰塔");
        // The search results fill in asynchronously, so the row's title is checked before it is
        // clicked.
        RecyclerView places = activity.findViewById(R.id.rv_address);
        waitFor(() -> places.getChildCount() > 0
                && "雷峰塔".equals(((TextView) places.getChildAt(0).findViewById(R.id.tv_title)).getText().toString()));
        places.getChildAt(0).performClick();
        // The estimate and the cost breakdown arrive together; both must be shown before a test
        // reads them.
        waitFor(() -> text(R.id.tv_estimate).startsWith("约") && text(R.id.tv_cost_items).length() > 0);
    }

    /** Picks the item at this position in the open wheel. */
    private static void pick(int position) {
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        // Acts on the most recent alert dialog, so a wheel must have been opened by a click just
        // before.
        shadowOf(wheel).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void rider(String name, String mobile) {
        click(R.id.tv_rider);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_rider_name)).setText(name);
        ((TextView) dialog.findViewById(R.id.et_rider_mobile)).setText(mobile);
        dialog.findViewById(R.id.tv_rider_ok).performClick();
    }

    private OrderEntity placeOrder() throws InterruptedException {
        click(R.id.btn_order);
        waitFor(() -> home.getState() == HomeState.WAITING);
        // Looks the order up by the number HomeUIManager holds once it is waiting, so the values
        // come back from the server.
        return Application.getAppComponent().orderRepository().getOrderDetail(home.getOrderNo()).toBlocking().first();
    }

    @Test
    public void laterForTwoWithTaggedRemarkAndRiderIsKeptAndTheDetailShowsTheBookedTime() throws Exception {
        confirmTrip();
        click(R.id.tv_later);
        long first = home.getExpireTime();
        pick(3); // 30 minutes after the first time offered
        // Index 0 is the first time offered and each step adds 10 minutes, so index 3 adds 30 ×
        // 60000 = 1,800,000 ms.
        assertEquals(first + 30 * 60000, home.getExpireTime());
        click(R.id.tv_passenger_count);
        // Index 0 is one passenger, so index 1 shows "2人".
        pick(1);
        assertEquals("2人", text(R.id.tv_passenger_count));
        click(R.id.tv_remark);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rv_tags) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_tags)).getChildCount() > 1);
        Dialog remark = ShadowDialog.getLatestDialog();
        RecyclerView tags = remark.findViewById(R.id.rv_tags);
        // Two tags are picked; the remark field then shows both, joined by a comma.
        tags.getChildAt(0).findViewById(R.id.tv_remark_item).performClick();
        tags.getChildAt(1).findViewById(R.id.tv_remark_item).performClick();
        remark.findViewById(R.id.tv_remark_ok).performClick();
        assertEquals("我在路边等,有大件行李", text(R.id.tv_remark));
        rider("王小明", "13800001111");

        OrderEntity order = placeOrder();
        // A typeTime of 1 marks a booked order, and its departTime is the time picked on the
        // wheel.
        assertEquals(1, order.getTypeTime());
        assertEquals(first + 30 * 60000, order.getDepartTime());
        assertEquals(2, order.getPassengerCount());
        assertEquals("我在路边等,有大件行李", order.getRemark());
        assertEquals("王小明", order.getActualName());
        assertEquals("13800001111", order.getActualMobile());

        // The detail screen takes the order uuid from this extra.
        Intent intent = new Intent(activity, OrderDetailActivity.class).putExtra("ORDER_UUID", order.getUuid());
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        waitFor(() -> detail.get().findViewById(R.id.tv_depart_time).getVisibility() == View.VISIBLE);
        // The detail must show the depart time in month-day hour:minute form, China locale, inside
        // the options_depart_time string.
        assertEquals(activity.getString(R.string.options_depart_time,
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(first + 30 * 60000))),
                ((TextView) detail.get().findViewById(R.id.tv_depart_time)).getText().toString());
        // The @After only closes the main screen, so the detail activity is closed here.
        detail.pause().stop().destroy();
    }

    @Test
    public void backToNowAndMyselfPlacesARealtimeOrderAfterAnEstimateWithItsCostItems() throws Exception {
        confirmTrip();
        String[] items = text(R.id.tv_cost_items).split("\n");
        // The breakdown is three lines: start fare, distance fare and time fare, in that order.
        assertEquals(3, items.length);
        assertTrue(items[0].matches("起步价 [\\d.]+元") && items[1].startsWith("里程费 ") && items[2].startsWith("时长费 "));

        click(R.id.tv_later);
        // A booking time and a rider are set first, so the test can show that switching back
        // clears them.
        pick(0);
        rider("王小明", "13800001111");
        click(R.id.tv_rider);
        // Choosing self removes the rider set just before.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_rider_self).performClick();
        click(R.id.tv_now);
        // With self chosen the rider label is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_passenger).getVisibility());

        OrderEntity order = placeOrder();
        // Back to now and self, the stored order is realtime, with no depart time and no rider
        // name.
        assertEquals(0, order.getTypeTime());
        assertEquals(0, order.getDepartTime());
        assertNull(order.getActualName());
    }

    @Test
    public void aRiderWithoutMobileIsRefused() throws Exception {
        confirmTrip();
        // A rider name with an empty mobile is accepted by the dialog; the check comes only when
        // ordering.
        rider("王小明", "");
        click(R.id.btn_order);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content) != null);
        assertEquals("请填写乘车人手机号",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        // The order is refused before it is sent, so the state stays at the confirm view.
        assertEquals(HomeState.CONFIRM, home.getState());
    }
}
