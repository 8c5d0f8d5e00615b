/*
 * Drives SpecialHomeFragment inside a bare FragmentActivity, with a local MockWebServer that
 * answers each API path with a canned success envelope. setUp points the API host at that server,
 * fixes the device location and sets the business on the shared HomeUIManager. Each test opens the
 * fragment, moves HomeUIManager through home, confirm and waiting, and checks which panel is
 * visible. The dispatcher records the cancel request body and reads the countdown field, so the
 * tests can check what was sent and control how old the placed order looks.
 */
package anda.travel.passenger.module.home.special;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anda.travel.TestSupport;
import anda.travel.network.RetrofitRequestTool;
import anda.travel.passenger.R;
import anda.travel.passenger.api.ApiUrls;
import anda.travel.passenger.common.AppComponent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.entity.BusinessEntity;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.vo.AddressVO;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import com.amap.api.location.AMapLocationClient;

@RunWith(RobolectricTestRunner.class)
public class SpecialHomeFragmentTest {

    private MockWebServer server;
    private AppComponent component;
    private HomeUIManager home;
    private ActivityController<FragmentActivity> controller;
    private SpecialHomeFragment fragment;
    /**
     * Filled by the dispatcher when a cancel request arrives, so a test can check afterwards which
     * order uuid was sent.
     */
    private String cancelBody;
    /**
     * Written into every order detail response; it stays 0 unless a test sets it before ordering.
     */
    private long countdown; // milliseconds since the order was placed

    @Before
    public void setUp() throws Exception {
        // The tests rely on this fixed position to produce the start address they wait for.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2906,120.2119");
        server = TestSupport.start();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Any path not matched below gets an empty list as data, still wrapped in the same
                // success envelope.
                String data = "[]";
                if (path.endsWith("order/vehLv/list")) {
                    data = "[{\"serviceType\":\"1\",\"name\":\"舒适型\"}]";
                } else if (path.endsWith("order/valuationFare/list")) {
                    // Keyed by service type "1" from the car type list, so its totalFare of 35.5
                    // becomes the "约35.5元" estimate that confirmTrip waits for.
                    data = "{\"1\":{\"isDenominated\":2,\"totalFare\":35.5,\"isValuation\":1}}";
                } else if (path.endsWith("realtime/add")) {
                    data = "{\"uuid\":\"o1\"}";
                } else if (path.contains("token/order/detail")) {
                    data = "{\"uuid\":\"o1\",\"mainStatus\":10,\"subStatus\":10100,\"countdown\":" + countdown + "}";
                } else if (path.endsWith("token/order/cancel")) {
                    // The body can be read only once, so it is saved here for the assertion on the
                    // cancelled order.
                    cancelBody = request.getBody().readUtf8();
                    data = "null";
                }
                return new MockResponse().setBody("{\"returnCode\":200,\"msg\":\"成功\",\"data\":" + data + "}");
            }
        });
        // Set before any screen is built, so every request the tests trigger goes to the local
        // server's port.
        ApiUrls.setHost("127.0.0.1:" + server.getPort());
        component = Application.getAppComponent();
        home = component.homeUIManager();
        BusinessEntity business = new BusinessEntity();
        business.setUuid("b1");
        business.setLabel("专车");
        // This label is what the confirm view later shows in tvBusinessLabel.
        home.setBusiness(business);
    }

    @After
    public void tearDown() throws Exception {
        // controller is assigned in open(), which every test reaches directly or through
        // confirmTrip.
        controller.pause().stop().destroy();
        server.shutdown();
    }

    private SpecialHomeFragment open() {
        // setup() brings the activity to resumed, and commitNow attaches the fragment at once, so
        // its views exist when open() returns.
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = SpecialHomeFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    /**
     * The destination is chosen on another screen: the panel is paused, origin and destination are set,
     * showConfirmView() runs, and the panel resumes.
     */
    private void confirmTrip() throws InterruptedException {
        open();
        // The start address read from local data below is the one the fragment has already filled
        // in from the location.
        waitFor(() -> text(fragment.tvStartAddress).contains("杭州东站"));
        controller.pause();
        AddressEntity start = component.getAppLocalDataSource().getStartAddress().toBlocking().first();
        AddressEntity dest = new AddressEntity();
        dest.setAddressTitle("雷峰塔");
        dest.setLat(30.2313);
        dest.setLng(120.1487);
        dest.setAdCode("330106");
        component.getAppLocalDataSource().saveEndAddress(dest);
        home.setOrigin(AddressVO.createFrom(start));
        home.setDestination(AddressVO.createFrom(dest));
        home.showConfirmView();
        controller.resume();
        // Waiting for the estimate means the car type and fare requests have both been answered
        // and shown.
        waitFor(() -> text(fragment.tvEstimate).equals("约35.5元"));
    }

    @Test
    public void opensInHomeShowingStartAddressFromLocation() throws Exception {
        open();
        waitFor(() -> text(fragment.tvStartAddress).contains("杭州东站"));
        assertEquals(HomeState.HOME, home.getState());
        assertEquals(View.VISIBLE, fragment.llHome.getVisibility());
        assertEquals(View.GONE, fragment.llConfirm.getVisibility());
    }

    @Test
    public void confirmViewShowsCarTypeAndFareEstimate() throws Exception {
        confirmTrip();
        assertEquals(View.VISIBLE, fragment.llConfirm.getVisibility());
        assertEquals("舒适型", text((android.widget.TextView) fragment.llCarTypes.getChildAt(0)));
        assertEquals("专车", text(fragment.tvBusinessLabel));
    }

    @Test
    public void orderWaitsWithCountdownAndCancelReturnsHome() throws Exception {
        confirmTrip();
        // A token is saved before ordering because the detail and cancel calls use the token/
        // paths.
        RetrofitRequestTool.saveToken(component.apiManager(), "tk1");
        fragment.getView().findViewById(R.id.btn_order).performClick();
        // With countdown at 0 in the detail response, the timer reading 00:01 shows the waiting
        // view has started counting.
        waitFor(() -> text(fragment.tvCountdown).contains("00:01"));
        assertEquals(HomeState.WAITING, home.getState());
        assertEquals(View.VISIBLE, fragment.llWaiting.getVisibility());

        fragment.getView().findViewById(R.id.btn_cancel).performClick();
        // The right button of the confirm dialog goes ahead with the cancel request.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> home.getState() == HomeState.HOME && fragment.llHome.getVisibility() == View.VISIBLE);
        // The order uuid comes from the realtime/add response, and the cancel request sends it
        // form-encoded.
        assertTrue(cancelBody.contains("orderUuid=o1"));
        assertEquals(fragment.getString(R.string.special_waiting), text(fragment.tvCountdown));
    }

    @Test
    public void anOrderPlacedTooLongAgoIsShownCancelledAndBackGoesHome() throws Exception {
        // 400_000 ms is 400 s, or 6 min 40 s; the detail response reports this, and the test
        // expects a dialog instead of the waiting timer.
        countdown = 400_000;
        confirmTrip();
        RetrofitRequestTool.saveToken(component.apiManager(), "tk1");
        fragment.getView().findViewById(R.id.btn_order).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.widget.TextView back = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_button);
        // The left button of that dialog carries the back-home text, and clicking it must return
        // the panel to home.
        assertEquals(fragment.getString(R.string.special_back_home), text(back));

        back.performClick();
        waitFor(() -> home.getState() == HomeState.HOME && fragment.llHome.getVisibility() == View.VISIBLE);
    }
}
