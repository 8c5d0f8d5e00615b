/*
 * Hosts MapFragment in home mode inside a bare FragmentActivity and checks how it handles map
 * events sent on EventBus. setUp waits for the camera to reach the fixed location before
 * subscribing, so only the events a test triggers are collected. The tests then drag the map, post
 * marker and crosshair events, and check the camera, the markers and the crosshair view.
 */
package anda.travel.passenger.module.map;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.passenger.R;
import anda.travel.passenger.code.ErrorCode;
import anda.travel.passenger.module.vo.LocationVO;
import anda.travel.utils.DensityUtils;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * Only events of type 1001 are kept, which the drag test treats as reports of the map centre.
     */
    private final List<ErrorCode> centres = new ArrayList<>();
    private ActivityController<FragmentActivity> host;
    private View root;
    private AMap map;

    @Subscribe
    public void onMapEvent(ErrorCode event) {
        if (event.type == 1001) {
            centres.add(event);
        }
    }

    @Before
    public void setUp() throws InterruptedException {
        // The first camera move targets this fixed latitude, which setUp then waits for.
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2741,120.1635");
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MapFragment fragment = MapFragment.newInstance(MapMode.HOME, 100);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Idling for a second lets the fragment's delayed posts run before its view and map are
        // read.
        idle();
        root = fragment.getView();
        map = ((MapView) root.findViewById(R.id.map_view)).getMap();
        // the first camera move, to the located position, comes before the map events under test
        waitFor(Duration.ofSeconds(1), () -> Math.abs(map.getCameraPosition().target.latitude - 30.2741) <= 1e-6);
        // Subscribing only after that first move keeps its centre report out of centres, so the
        // drag test can expect exactly one.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        host.destroy();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void mapCentreIsReportedWhenTheCameraStops() {
        LatLng before = map.getCameraPosition().target;
        map.dragBy(120, -80);
        // The second of idling lets the camera settle, and the centre report is only sent once it
        // stops.
        idle();
        LatLng centre = map.getCameraPosition().target;
        assertNotSame(before, centre);
        assertEquals(1, centres.size());
        // The event must carry the very LatLng object the camera reports, not a copy.
        assertSame(centre, centres.get(0).obj1);
    }

    @Test
    public void locationMarkerIsAddedAndRemovedByMapEvents() {
        LatLng point = new LatLng(30.2590, 120.1300);
        // Type 103 with an origin LocationVO and true must add one marker at that exact point.
        EventBus.getDefault().post(new ErrorCode(103,
                new LocationVO(point, point, "西湖", LocationVO.LocationVOType.ORIGIN), true));
        idle();
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(1, markers.size());
        assertSame(point, markers.get(0).getPosition());

        // Type 104 for ORIGIN must remove the origin marker again.
        EventBus.getDefault().post(new ErrorCode(104, LocationVO.LocationVOType.ORIGIN));
        idle();
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void crosshairIsHiddenAndFollowsThePanelOffset() {
        View crosshair = root.findViewById(R.id.view_crosshair);
        EventBus.getDefault().post(new ErrorCode(102, 48, 180));
        int top = DensityUtils.dp2px(root.getContext(), 48);
        int bottom = DensityUtils.dp2px(root.getContext(), 180);
        // The test checks this right after the post without idling, so the fragment must apply it
        // at once; at a density of 1 it is (48 − 180) / 2 = −66 px.
        assertEquals((top - bottom) / 2f, crosshair.getTranslationY(), 0.01f);

        // Type 105 with false must hide the crosshair completely.
        EventBus.getDefault().post(new ErrorCode(105, false));
        assertEquals(View.GONE, crosshair.getVisibility());
    }
}
