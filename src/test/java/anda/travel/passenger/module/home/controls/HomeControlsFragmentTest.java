package anda.travel.passenger.module.home.controls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestHttps;
import anda.travel.passenger.R;
import anda.travel.passenger.code.HomeEvent;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.stub.ApiServer;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class HomeControlsFragmentTest {

    private static MockWebServer server;
    private final List<HomeEvent> lineEvents = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestHttps.startApi(new ApiServer());
        System.setProperty("stub.location", "30.2741,120.1635");
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("stub.location");
    }

    @Subscribe
    public void onHomeEvent(HomeEvent event) {
        if (event.type == 2) {
            lineEvents.add(event);
        }
    }

    @Test
    public void showsTheLinesOpenHereAndChoosingOneSwitchesTheHomePanel() throws Exception {
        EventBus.getDefault().register(this);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HomeControlsFragment.newInstance()).commitNow();
        LinearLayout tabs = activity.findViewById(R.id.ll_business_tabs);
        for (int i = 0; i < 250 && tabs.getChildCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, tabs.getChildCount());
        assertEquals("专车", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("巴士", ((TextView) tabs.getChildAt(1)).getText().toString());
        HomeUIManager homeUIManager = Application.getAppComponent().homeUIManager();
        assertEquals("专车", homeUIManager.getBusiness().getLabel());

        tabs.getChildAt(1).performClick();
        assertEquals("巴士", homeUIManager.getBusiness().getLabel());
        assertEquals(2, lineEvents.size());
        assertSame(homeUIManager.getBusiness(), lineEvents.get(1).obj1);
        EventBus.getDefault().unregister(this);
    }
}
