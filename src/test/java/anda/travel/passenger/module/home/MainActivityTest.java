/*
 * Exercises MainActivity with a logged-in user whose order status is set on the server through
 * ApiRule before the screen is built. The tests cover the dialog for an unfinished order, the
 * drawer and double back press, the closed-location dialog and switching business lines. mapEvents
 * collects ErrorCode events from the EventBus while this test object is registered. closeHome
 * destroys any screen kept in home.
 */
package anda.travel.passenger.module.home;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.module.bustransport.home.BusTransportFragment;
import anda.travel.passenger.module.home.special.SpecialHomeFragment;
import anda.travel.passenger.module.order.detail.OrderDetailActivity;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.stub.ApiServer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * Returned by logIn; its uuid keys the order status set on the server.
     */
    private ApiServer.User user;
    private final List<ErrorCode> mapEvents = new ArrayList<>();
    private ActivityController<MainActivity> home;

    @Before
    public void logIn() {
        user = TestSupport.logIn(api);
    }

    /** A home screen left alive would keep answering map events of later tests. */
    @After
    public void closeHome() {
        // home stays null in the test that builds and destroys its own screen for each case.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    /**
     * Reached only through EventBus while this instance is registered.
     */
    @Subscribe
    public void onMapEvent(ErrorCode event) {
        mapEvents.add(event);
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void unfinishedOrderOpensTheDialogOfItsStatus() throws Exception {
        // Each case holds the order status, the flag for setOrderStatus (1 meaning true) and the
        // expected dialog text, where 0 expects no dialog.
        int[][] cases = {{10100, 0, R.string.dialog_title_has_waiting_order}, {20300, 0, R.string.dialog_title_has_ongoing_order},
                {30100, 0, R.string.dialog_title_has_paying_order}, {20100, 1, R.string.dialog_title_comming_order}, {40100, 0, 0}};
        for (int[] c : cases) {
            String orderUuid = api.setOrderStatus(user.uuid, c[0], c[1] == 1);
            // Clears the previous case's dialog so getLatestDialog reflects only this screen.
            ShadowDialog.reset();
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity activity = controller.get();
            if (c[2] == 0) {
                // Nothing can be waited for here, so pending work is let run for a while before
                // checking that no dialog showed.
                TestSupport.settle(1000);
                assertNull(shownDialog());
            } else {
                waitFor(() -> shownDialog() != null);
                Dialog dialog = shownDialog();
                assertEquals(activity.getString(c[2]), text(dialog, R.id.dialog_content));
                // A dialog has either a right button or a single confirm button, so whichever id
                // exists is clicked.
                View enter = dialog.findViewById(dialog.findViewById(R.id.dialog_right_button) != null
                        ? R.id.dialog_right_button : R.id.dialog_confirm_button);
                enter.performClick();
                // The waiting order resumes on the home screen in WAITING with the server's order
                // number and a start time; the other statuses open OrderDetailActivity.
                if (c[0] == 10100) {
                    waitFor(() -> activity.dataRepository.getState() == HomeState.WAITING
                            && activity.dataRepository.getStartTime() > 0);
                    assertEquals(HomeState.WAITING, activity.dataRepository.getState());
                    assertEquals(orderUuid, activity.dataRepository.getOrderNo());
                } else {
                    Intent started = shadowOf(activity).getNextStartedActivity();
                    assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
                }
                assertFalse(dialog.isShowing());
            }
            // Returns to the home view so the state this case left does not reach the next case.
            activity.dataRepository.showHomeView();
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void menuOpensTheDrawerAndBackPressedTwiceLeavesTheHomeScreen() throws Exception {
        // This status showed no dialog in the first test, so nothing covers the menu.
        api.setOrderStatus(user.uuid, 40100, false);
        MainActivity activity = (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        activity.findViewById(R.id.tv_menu).performClick();
        for (int i = 0; i < 20; i++) { // the drawer slides in frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each step moves the clock on and then advances the drawer's scroll.
            activity.mDlMain.computeScroll();
        }
        assertTrue(activity.mDlMain.isDrawerOpen(Gravity.START));
        // The first back press only shows the exit hint; the second finishes the activity.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.re_click_exit_application), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ignoringClosedLocationClearsTheStoredPosition() throws Exception {
        api.setOrderStatus(user.uuid, 40100, false);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the screen shows the location-closed dialog.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity activity = (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        waitFor(() -> shownDialog() != null && activity.getString(R.string.location_close).equals(text(shownDialog(), R.id.dialog_title)));
        // Registered only around the click so the recorded events are the ones it causes.
        EventBus.getDefault().register(this);
        shownDialog().findViewById(R.id.dialog_left_button).performClick();
        EventBus.getDefault().unregister(this);
        // Ignoring the dialog stores a zero position, read back through the local data source.
        LatLng stored = Application.getAppComponent().getAppLocalDataSource().getCurrentLatLng().toBlocking().first();
        assertEquals(0, stored.latitude, 0);
        assertEquals(0, stored.longitude, 0);
        // The last event posted is the one checked.
        assertEquals(104, mapEvents.get(mapEvents.size() - 1).type);
        assertEquals(LocationVO.LocationVOType.MY_LOCATION, mapEvents.get(mapEvents.size() - 1).obj1);
    }

    @Test
    public void choosingABusinessLineSwitchesTheHomePanel() throws Exception {
        api.setOrderStatus(user.uuid, 40100, false);
        MainActivity activity = (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        LinearLayout tabs = activity.findViewById(R.id.ll_business_tabs);
        // Two business lines are offered, and the first is selected on start.
        waitFor(() -> tabs.getChildCount() == 2);
        Fragment panel = activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container);
        assertTrue(panel instanceof SpecialHomeFragment);
        assertEquals("专车", Application.getAppComponent().homeUIManager().getBusiness().getLabel());
        waitFor(() -> activity.findViewById(R.id.tv_map_tip).getVisibility() == View.VISIBLE); // "N分钟上车"

        // Switching tabs replaces the fragment in fl_home_car_container; idling commits the
        // transaction.
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel = activity.getSupportFragmentManager().findFragmentById(R.id.fl_home_car_container);
        assertTrue(panel instanceof BusTransportFragment);
        assertEquals("巴士", Application.getAppComponent().homeUIManager().getBusiness().getLabel());
        LinearLayout busCities = activity.findViewById(R.id.ll_bus_cities);
        waitFor(() -> busCities.getChildCount() > 0); // the stand-in's bus cities
        assertEquals("杭州市", ((TextView) busCities.getChildAt(0)).getText().toString());
        // The bus panel hides the map crosshair and the tip.
        assertEquals(View.GONE, activity.findViewById(R.id.view_crosshair).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_map_tip).getVisibility());

        // Going back to the first line shows the crosshair again.
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_crosshair).getVisibility());
    }
}
