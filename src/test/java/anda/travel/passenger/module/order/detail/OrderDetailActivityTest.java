/*
 * Robolectric tests drive the order detail screen against a local API server and a socket stub
 * built on it. Each test logs a passenger in with a taken order and sets its server-side status.
 * It then opens the detail either from the home screen's ongoing-trip dialog or straight from an
 * intent carrying ORDER_UUID. Assertions read the state label, the car-info and fare texts, and
 * the AMap markers and single polyline. Socket pushes check that a live driver position and fare
 * are drawn and survive a pause/resume reload. The last tests check that closing the detail leaves
 * the home map without its route or markers.
 */
package anda.travel.passenger.module.order.detail;

import static anda.travel.TestSupport.settle;
import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.code.StatusCode;
import anda.travel.passenger.data.entity.RealPointLibEntity;
import anda.travel.passenger.module.home.MainActivity;
import anda.travel.passenger.service.socket.SocketService;
import anda.travel.stub.ApiServer;
import anda.travel.stub.SocketStubServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    /**
     * As a class rule, one API server serves every test in the class; the socket stub is built on
     * it once, and each test only adds a fresh user and order.
     */
    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    private static SocketStubServer socket;
    private ApiServer.User user;
    private String orderUuid;
    private JSONObject order;
    private ServiceController<SocketService> service;
    private ActivityController<MainActivity> home;
    private ActivityController<OrderDetailActivity> controller;

    @BeforeClass
    public static void startSocket() throws Exception {
        socket = new SocketStubServer(api);
        // SocketService finds the stub through this property, so it must be set before any test
        // creates the service.
        System.setProperty("socket.host", "127.0.0.1:" + socket.getPort());
    }

    @AfterClass
    public static void stopSocket() throws Exception {
        socket.close();
    }

    /** A passenger at 武林广场, logged in, whose order 断桥残雪 -> 杭州东站 a driver has taken (20100). */
    @Before
    public void driverTaken() {
        user = TestSupport.logIn(api);
        orderUuid = api.takenOrder(user.uuid, 5, 0);
        order = api.latestOrder(user.uuid);
    }

    @After
    public void tearDown() {
        // Tests that destroy the detail themselves are skipped here, so a screen is never
        // destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
        // home and service are both set only by openFromOngoingDialog, so checking home is enough
        // to know the service exists too.
        if (home != null) {
            home.pause().stop().destroy();
            EventBus.getDefault().post(new StatusCode(2));
            service.destroy();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(OrderDetailActivity activity, int state) {
        // Compares the resolved string resource with the tv_state text, so a test can wait on a
        // stage without hard-coding its wording.
        return activity.getString(state).equals(text(activity, R.id.tv_state));
    }

    private static AMap map(Activity activity) {
        return ((MapView) activity.findViewById(R.id.map_view)).getMap();
    }

    /**
     * Only markers the map reports as on screen count, so this also checks that the camera frames
     * the point.
     */
    private static boolean onScreen(AMap map, LatLng point) {
        return has(map.getMapScreenMarkers(), point);
    }

    private static boolean has(List<Marker> markers, LatLng point) {
        for (Marker marker : markers) {
            if (same(marker.getPosition(), point)) {
                return true;
            }
        }
        return false;
    }

    private static boolean same(LatLng a, LatLng b) {
        // The 1e-9 degree tolerance on each axis absorbs double rounding: for example, 30.30 read
        // back as 30.300000000000001 still matches.
        return Math.abs(a.latitude - b.latitude) < 1e-9 && Math.abs(a.longitude - b.longitude) < 1e-9;
    }

    /**
     * at("driver") reads driverLat and driverLng from the order snapshot taken in driverTaken;
     * fastjson's getDoubleValue gives 0 for a missing key, which would compare as the point (0,
     * 0).
     */
    private LatLng at(String prefix) {
        return new LatLng(order.getDoubleValue(prefix + "Lat"), order.getDoubleValue(prefix + "Lng"));
    }

    /** The home screen (socket connected) shows its "ongoing" dialog; its button opens the detail, and the home screen stops. */
    private OrderDetailActivity openFromOngoingDialog() throws InterruptedException {
        // The service is created before home so the socket can log in; the wait needs both the
        // user's token among the stub's logins and a dialog that is showing.
        service = Robolectric.buildService(SocketService.class).create();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> socket.logins.contains(user.token) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button's text must be continue_trip, which proves the latest dialog is the
        // ongoing-trip one and not some other dialog.
        assertEquals(home.get().getString(R.string.continue_trip),
                ((TextView) dialog.findViewById(R.id.dialog_confirm_button)).getText().toString());
        dialog.findViewById(R.id.dialog_confirm_button).performClick();
        // The intent home tried to start is replayed by hand. Home is paused before the detail is
        // set up and stopped after it, in the order Android uses when one activity opens another.
        Intent started = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        controller = Robolectric.buildActivity(OrderDetailActivity.class, started).setup();
        home.stop();
        return controller.get();
    }

    private static Polyline line(AMap map) {
        List<Polyline> lines = map.getPolylines();
        // Returns null unless exactly one polyline is drawn, so a wait on line(map) != null also
        // waits out a state where no route or several routes are drawn.
        return lines.size() == 1 ? lines.get(0) : null;
    }

    @Test
    public void driverComingShowsTheWayToThePickupAndFollowsAPushedPosition() throws Exception {
        // The status is set before opening so the detail's first load already sees it.
        api.setOrderStatus(user.uuid, 20200, false);
        OrderDetailActivity activity = openFromOngoingDialog();
        AMap map = map(activity);
        waitFor(() -> line(map) != null && text(activity, R.id.tv_car_info).length() > 0);
        assertTrue(shows(activity, R.string.detail_stage_coming));
        // The route runs from the driver (point 0) to the originNavi pickup point (point 1), not
        // to the plain origin marker.
        assertTrue(same(at("driver"), line(map).getPoints().get(0)));
        assertTrue(same(at("originNavi"), line(map).getPoints().get(1)));
        assertTrue(onScreen(map, at("driver")) && onScreen(map, at("origin")));
        String before = text(activity, R.id.tv_car_info);
        // The expected format is, for example, "距上车点 1.2 公里，约 5 分钟": one decimal place on the
        // distance and whole minutes.
        assertTrue(before, before.matches("距上车点 \\d+\\.\\d 公里，约 \\d+ 分钟"));

        LatLng moved = new LatLng(30.30, 120.17);
        // A type 201 push carries a driverPositionBean for this order's driverUuid; the route
        // start and the car-info distance must both follow it.
        socket.push(201, new JSONObject().fluentPut("driverPositionBean", new JSONObject()
                .fluentPut("driverUuid", order.getString("driverUuid")).fluentPut("lat", moved.latitude).fluentPut("lng", moved.longitude)));
        waitFor(() -> line(map) != null && same(moved, line(map).getPoints().get(0)));
        assertTrue(same(moved, line(map).getPoints().get(0)));
        assertNotEquals(before, text(activity, R.id.tv_car_info));
        assertTrue(onScreen(map, moved) && onScreen(map, at("origin")));

        // a reload asks the socket for the driver's position again: the pushed one was kept
        int asked = socket.driverRequests.size();
        // The old Polyline object is kept so the wait below can tell when the reload has drawn a
        // new one.
        Polyline drawn = line(map);
        controller.pause().resume();
        waitFor(() -> socket.driverRequests.size() > asked && line(map) != drawn);
        // Settling gives any late reply to the new position request time to redraw, so the check
        // shows that the pushed position still wins afterwards.
        settle(1000);
        assertTrue(same(moved, line(map).getPoints().get(0)));
    }

    @Test
    public void driverWaitingShowsTheWaitAndTheWaitFare() throws Exception {
        api.setOrderStatus(user.uuid, 20300, false);
        // The wait below expects a wait time beginning "07:", about seven minutes (7 * 60000 ms)
        // before now, and a wait fare of 1.00 元.
        order.put("statusTime", System.currentTimeMillis() - 7 * 60000);
        OrderDetailActivity activity = openFromOngoingDialog();
        waitFor(() -> text(activity, R.id.tv_car_info).endsWith("1.00 元"));
        assertTrue(shows(activity, R.string.detail_stage_arrived));
        String waited = text(activity, R.id.tv_car_info);
        assertTrue(waited, waited.matches("已等待 07:\\d\\d，超时等待费 1.00 元"));
        // Waiting for the text to change shows that the wait timer keeps ticking after its first
        // render.
        waitFor(() -> !waited.equals(text(activity, R.id.tv_car_info)));
        assertNotEquals(waited, text(activity, R.id.tv_car_info));
    }

    @Test
    public void onTheTripThePushedFareShowsAndStaysOnReload() throws Exception {
        api.setOrderStatus(user.uuid, 20400, false);
        OrderDetailActivity activity = openFromOngoingDialog();
        AMap map = map(activity);
        waitFor(() -> line(map) != null && shows(activity, R.string.detail_state_on_going));
        assertTrue(same(at("destNavi"), line(map).getPoints().get(1)));
        // A type 202 push carries the fare; the screen must show it through detail_fare with two
        // decimals, so 31.5 becomes "31.50".
        socket.push(202, 31.5);
        String fare = activity.getString(R.string.detail_fare, "31.50");
        waitFor(() -> fare.equals(text(activity, R.id.tv_fare)));
        assertEquals(fare, text(activity, R.id.tv_fare));
        int asked = socket.driverRequests.size();
        // Counting driverRequests first lets the wait know that the reload's socket request has
        // actually gone out.
        controller.pause().resume(); // reloads the order, then asks the socket for the driver's position and fare
        waitFor(() -> socket.driverRequests.size() > asked);
        settle(1000);
        assertEquals(fare, text(activity, R.id.tv_fare));
    }

    @Test
    public void afterTheTripTheHomeMapHoldsNoneOfTheDetailsMarkers() throws Exception {
        api.setOrderStatus(user.uuid, 20100, false);
        OrderDetailActivity activity = openFromOngoingDialog();
        waitFor(() -> shows(activity, R.string.detail_stage_accepted) && text(activity, R.id.tv_origin).length() > 0);
        assertTrue(shows(activity, R.string.detail_stage_accepted));
        assertEquals(activity.getString(R.string.detail_origin, "断桥残雪"), text(activity, R.id.tv_origin));
        assertEquals(activity.getString(R.string.detail_dest, "杭州东站"), text(activity, R.id.tv_dest));
        // While the order is only taken, the cancel action is offered; after completion it must be
        // gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_cancel).getVisibility());

        api.setOrderStatus(user.uuid, 40100, false);
        // The server status is changed first, and then this event carrying the order uuid is
        // posted. The wait also needs RealPointLibEntity rows stored in LitePal for this order.
        EventBus.getDefault().post(new StatusCode(102, orderUuid));
        waitFor(() -> shows(activity, R.string.detail_state_completed)
                && !DataSupport.where("orderUuid=?", orderUuid).find(RealPointLibEntity.class).isEmpty());
        assertTrue(shows(activity, R.string.detail_state_completed));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel).getVisibility());
        assertTrue(onScreen(map(activity), at("origin")) && onScreen(map(activity), at("dest")));

        // This is the order of steps for backing out of the detail: pause it, bring home back,
        // then stop and destroy the detail. The settle lets any map work the detail posted run
        // before the home map is read.
        controller.pause();
        home.restart().resume();
        controller.stop().destroy();
        settle(1000);
        AMap homeMap = map(home.get());
        assertTrue(homeMap.getPolylines().isEmpty());
        assertFalse(has(homeMap.getMarkers(), at("origin")) || has(homeMap.getMarkers(), at("dest")));
    }

    @Test
    public void aPositionPushedWhileTheDetailClosesLeavesTheHomeMapAsItWas() throws Exception {
        api.setOrderStatus(user.uuid, 20400, false);
        OrderDetailActivity activity = openFromOngoingDialog();
        waitFor(() -> line(map(activity)) != null);
        controller.pause();
        home.restart().resume();
        settle(500);
        AMap homeMap = map(home.get());
        // The camera target is recorded before the push, which arrives while the detail is paused
        // but not yet destroyed.
        LatLng pickup = homeMap.getCameraPosition().target;
        LatLng moved = new LatLng(30.30, 120.17);
        socket.push(201, new JSONObject().fluentPut("driverPositionBean", new JSONObject()
                .fluentPut("driverUuid", order.getString("driverUuid")).fluentPut("lat", moved.latitude).fluentPut("lng", moved.longitude)));
        settle(1000);
        controller.stop().destroy();
        settle(500);
        assertTrue(homeMap.getPolylines().isEmpty());
        assertFalse(has(homeMap.getMarkers(), moved));
        assertTrue(same(pickup, homeMap.getCameraPosition().target));
    }

    @Test
    public void cancellingBeforePickupShowsTheOrderCanceled() throws Exception {
        api.setOrderStatus(user.uuid, 20200, false);
        // The detail is opened directly, with no home screen or socket service, so tearDown leaves
        // home alone and closes only this controller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("ORDER_UUID", orderUuid);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        OrderDetailActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.tv_cancel).performClick();
        // dialog_right_button is the confirming choice of the cancel dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> shows(activity, R.string.detail_state_canceled));
        assertTrue(shows(activity, R.string.detail_state_canceled));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel).getVisibility());
    }
}
