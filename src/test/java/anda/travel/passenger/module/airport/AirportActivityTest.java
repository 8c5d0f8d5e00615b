/*
 * Follows the airport flow from the home screen. AirportActivity is started with the current
 * business line and lists the city's airports. Origin and destination are then picked through
 * SelectAddressFragment pages. Picking the destination finishes the activity. When the paused home
 * screen resumes, it shows the confirm panel with both choices taken into HomeUIManager. choose
 * expects the wanted title to be the first search result.
 */
package anda.travel.passenger.module.airport;

import static anda.travel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.module.address.selectaddress.SelectAddressFragment;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.home.MainActivity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AirportActivityTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();

    /** Opens the address page from the airport screen, searches and picks the row with this title. */
    private static void choose(AirportActivity airport, int row, String keyword, String title) throws InterruptedException {
        // The row opens the address page in view_base; idling the main looper commits it.
        airport.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectAddressFragment page = (SelectAddressFragment) airport.getSupportFragmentManager().findFragmentById(R.id.view_base);
        ((TextView) page.getView().findViewById(R.id.et_search)).setText(keyword);
        RecyclerView list = page.getView().findViewById(R.id.rv_address);
        // Rows appear after the search answers; checking the first row's title keeps a row from an
        // earlier search from being clicked.
        waitFor(() -> list.getChildCount() > 0
                && title.contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText()));
        list.getChildAt(0).performClick();
        // Idle again so the pick is delivered before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void airportChoicesComeBackToTheConfirmView() throws Exception {
        TestSupport.logIn(api);
        HomeUIManager home = Application.getAppComponent().homeUIManager();
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        // The airport screen is started with the business line, and the origin must be known too.
        waitFor(() -> home.getBusiness() != null && home.getOrigin() != null);
        AirportActivity.start(homeScreen.get(), home.getBusiness()); // as SpecialHomePresenter.routeToAirport
        // Pausing matches the home screen going to the background while the airport screen is on
        // top.
        homeScreen.pause();
        // Robolectric records the intent instead of launching it, so the airport screen is built
        // from that intent.
        Intent started = shadowOf(homeScreen.get()).getNextStartedActivity();
        AirportActivity airport = Robolectric.buildActivity(AirportActivity.class, started).setup().get();

        LinearLayout airports = airport.findViewById(R.id.ll_airports);
        // The airport list comes from the server, so the test waits for it.
        waitFor(() -> airports.getChildCount() > 0);
        assertEquals("杭州萧山国际机场", ((TextView) airports.getChildAt(0)).getText().toString());
        choose(airport, R.id.tv_origin, "武林", "武林广场");
        assertEquals("武林广场", ((TextView) airport.findViewById(R.id.tv_origin)).getText().toString());
        // Picking the origin also fills the city from the chosen address.
        assertEquals("杭州市", ((TextView) airport.findViewById(R.id.tv_city)).getText().toString());
        choose(airport, R.id.tv_dest, "萧山", "杭州萧山国际机场");
        // The destination pick finishes the airport screen.
        assertTrue(airport.isFinishing());

        // Resuming lets the home screen pick up both choices and switch to CONFIRM.
        homeScreen.resume();
        waitFor(() -> home.getState() == HomeState.CONFIRM
                && homeScreen.get().findViewById(R.id.ll_confirm).getVisibility() == View.VISIBLE);
        assertEquals("武林广场", home.getOrigin().getTitle());
        assertEquals("杭州萧山国际机场", home.getDestination().getTitle());
        // Closed here because the class has no @After step.
        homeScreen.pause().stop().destroy();
    }
}
