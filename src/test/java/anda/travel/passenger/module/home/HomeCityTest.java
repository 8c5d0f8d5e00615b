package anda.travel.passenger.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestHttps;
import anda.travel.passenger.R;
import anda.travel.stub.ApiServer;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeCityTest {

    private static MockWebServer server;
    private static ApiServer api;
    private ActivityController<MainActivity> home;

    @BeforeClass
    public static void startServer() throws Exception {
        api = new ApiServer();
        server = TestHttps.startApi(api);
        System.setProperty("stub.location", "29.8717,121.5563"); // 天一广场, 宁波市
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
    }

    @After
    public void close() {
        home.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aPlaceInNingboGetsItsLinesAndAddressAndFarFromEveryPlaceNoAddress() throws Exception {
        TestHttps.logIn(api, "137" + System.nanoTime() % 100000000);
        MainActivity activity = (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        LinearLayout tabs = activity.findViewById(R.id.ll_business_tabs);
        waitFor(() -> tabs.getChildCount() > 0 && activity.findViewById(R.id.tv_start_address) != null
                && "天一广场".contentEquals(((TextView) activity.findViewById(R.id.tv_start_address)).getText()));
        assertEquals(1, tabs.getChildCount());
        assertEquals("专车", ((TextView) tabs.getChildAt(0)).getText().toString());

        ((MapView) activity.findViewById(R.id.map_view)).getMap().dragBy(-50000, 0); // far east, out to sea
        TextView start = activity.findViewById(R.id.tv_start_address);
        waitFor(() -> start.getText().toString().equals(activity.getString(R.string.special_start_failed)));
    }
}
