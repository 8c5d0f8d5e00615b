/*
 * Starts the home screen at a point in another city, set through ApiRule's location. The business
 * tabs and pickup address must follow that city. Dragging the map far east moves the centre away
 * from every known place, and the pickup text then shows the failure string.
 */
package anda.travel.passenger.module.home;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import anda.travel.TestSupport;
import anda.travel.passenger.R;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeCityTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule("29.8717,121.5563"); // 天一广场, 宁波市
    private ActivityController<MainActivity> home;

    @After
    public void close() {
        // Destroys the screen after the test; home is assigned inside the test.
        home.pause().stop().destroy();
    }

    @Test
    public void aPlaceInNingboGetsItsLinesAndAddressAndFarFromEveryPlaceNoAddress() throws Exception {
        TestSupport.logIn(api);
        MainActivity activity = (home = Robolectric.buildActivity(MainActivity.class).setup()).get();
        LinearLayout tabs = activity.findViewById(R.id.ll_business_tabs);
        // The start field may not exist at first, so it is checked for null before its text is
        // compared.
        waitFor(() -> tabs.getChildCount() > 0 && activity.findViewById(R.id.tv_start_address) != null
                && "天一广场".contentEquals(((TextView) activity.findViewById(R.id.tv_start_address)).getText()));
        // This city offers only one business line.
        assertEquals(1, tabs.getChildCount());
        assertEquals("专车", ((TextView) tabs.getChildAt(0)).getText().toString());

        ((MapView) activity.findViewById(R.id.map_view)).getMap().dragBy(-50000, 0); // far east, out to sea
        // The pickup text follows the map centre, so after the drag it is awaited rather than read
        // once.
        TextView start = activity.findViewById(R.id.tv_start_address);
        waitFor(() -> start.getText().toString().equals(activity.getString(R.string.special_start_failed)));
    }
}
