/*
 * Robolectric tests cover the coupon list: paging by scrolling, pull to refresh, redeeming a code,
 * and the footer that opens the activity centre and a message. `openCoupons` and `follow` build
 * every screen and register it in the static `screens` list, which `closeScreens` destroys and
 * empties after each test. The expected counts follow the pages the server returns for a fresh
 * login. A first page holds 10 coupons and a second holds 2. An empty third page makes the adapter
 * append a footer, giving 13 items.
 */
package anda.travel.passenger.module.menu.wallet.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.module.activitycenter.ActCenterActivity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.module.menu.custom.CustomActivity;
import anda.travel.passenger.module.menu.message.messagedetail.MessageDetailActivity;
import anda.travel.passenger.module.menu.wallet.coupon.redeemcoupon.RedeemCouponActivity;
import anda.travel.view.refreshview.ExRefreshView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * Static so the static helpers can register screens; `closeScreens` clears it, so nothing
     * carries into the next test.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens left alive would keep answering events of later tests. */
    @After
    public void closeScreens() {
        shadowOf(Looper.getMainLooper()).idle(); // lets a click's listener enable clicks again
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    @Before
    public void logIn() {
        TestSupport.logIn(api);
    }

    /** Moves the looper's clock on as well (delayed posts). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestSupport.waitFor(Duration.ofMillis(20), done);
    }

    /** Starts the activity that the last click started. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Unlike `WalletTest.opened`, this neither waits nor checks the class, so the start must
        // already have happened inside the click.
        ActivityController<T> screen = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen.get();
    }

    private static Activity openCoupons() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        MainActivity home = screen.get();
        // Tapping the coupon entry records the start that `follow` then builds.
        home.findViewById(R.id.tv_menu_coupon).performClick();
        return follow(home, CouponActivity.class);
    }

    private static RecyclerView list(Activity coupons) {
        return ((ExRefreshView) coupons.findViewById(R.id.refresh_view)).getRecyclerView();
    }

    private static void scrollToEnd(RecyclerView list) {
        // 100000 px is far beyond the list's height, so it lands on the last item; idling then
        // runs the load-more work the scroll triggers.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user's pull: the gesture starts the spinner; the listener that a settled spinner calls is then called
     * directly, because the spinner's view animation does not run without drawing.
     */
    private static void pull(Activity coupons) throws Exception {
        ExRefreshView view = coupons.findViewById(R.id.refresh_view);
        // Returns to the top first, because the refresh layout only starts a pull when the list
        // cannot scroll further up.
        list(coupons).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        // Down at y 10, moves every 40 px from 30 to 590, then up at 610: a drag of about 600 px,
        // which must start the spinner as the assertion checks.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 610; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
        assertTrue(view.isRefreshing());
        // Reads the private listener field of `SwipeRefreshLayout` by reflection; this depends on
        // the support library keeping that field name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    private static String couponName(RecyclerView list, int position) {
        // Scrolls first because `findViewHolderForAdapterPosition` gives null for a position that
        // is not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name))
                .getText().toString();
    }

    @Test
    public void couponsPageUntilAnEmptyPageShowsTheFooterAndAPullStartsAgain() throws Exception {
        Activity coupons = openCoupons();
        RecyclerView list = list(coupons);
        // First page: 10 coupons.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // Second page adds 2, giving 12.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // An empty third page adds no coupons but appends the footer row.
        assertEquals(13, list.getAdapter().getItemCount()); // 12 coupons and the footer
        scrollToEnd(list);
        // Position 12 is the footer, and its `tv_goto` link must be visible.
        assertTrue(list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.tv_goto).isShown());

        // A pull restarts from the first page, so the count drops back to 10 and the spinner must
        // stop.
        pull(coupons);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());
        assertFalse(((ExRefreshView) coupons.findViewById(R.id.refresh_view)).isRefreshing());
    }

    @Test
    public void aKnownCodeAddsACouponAndAnEmptyCodeIsRefused() throws Exception {
        Activity coupons = openCoupons();
        RecyclerView list = list(coupons);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        coupons.findViewById(R.id.ll_redeem_coupon).performClick();
        Activity redeem = follow(coupons, RedeemCouponActivity.class);

        // With the code field empty, redeem shows a prompt toast and the screen stays open.
        redeem.findViewById(R.id.tv_redeem).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        ((EditText) redeem.findViewById(R.id.edit_code)).setText("NEWUSER");
        // A code the server knows makes the redeem screen close.
        redeem.findViewById(R.id.tv_redeem).performClick();
        waitFor(redeem::isFinishing);
        assertTrue(redeem.isFinishing());

        // The coupon screen does not reload by itself after redeeming; the pull brings the new
        // coupon to the top.
        pull(coupons);
        waitFor(() -> "新人券".equals(couponName(list, 0)));
        assertEquals("新人券", couponName(list, 0));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        // 13 coupons after paging through, plus the footer, gives 14.
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        assertEquals(14, list.getAdapter().getItemCount()); // 13 coupons and the footer
    }

    @Test
    public void theFooterOpensTheActivityCentreAndAMessage() throws Exception {
        Activity coupons = openCoupons();
        // The header's right image starts `CustomActivity`; the intent is consumed here, so the
        // later `follow` reads the footer's start.
        coupons.findViewById(R.id.head_right_image).performClick();
        assertEquals(CustomActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = list(coupons);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        scrollToEnd(list);
        // Opens the activity centre through the footer link on row 12.
        list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.tv_goto).performClick();
        Activity centre = follow(coupons, ActCenterActivity.class);

        RecyclerView messages = centre.findViewById(R.id.rec_list);
        // Waits for both the count and a bound first row, because the row is clicked next.
        waitFor(() -> messages.getAdapter().getItemCount() == 3 && messages.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, messages.getAdapter().getItemCount());
        messages.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = follow(centre, MessageDetailActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新人专享", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The time is checked against a month-day hour:minute pattern rather than a fixed value,
        // since the message's time can vary.
        assertTrue(((TextView) detail.findViewById(R.id.tv_time)).getText().toString().matches("\\d{1,2}月\\d{1,2}日 \\d\\d:\\d\\d"));
        assertEquals("新用户首单立减10元", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString().trim());
    }
}
