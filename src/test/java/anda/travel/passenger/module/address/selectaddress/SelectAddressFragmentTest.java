/*
 * Runs the destination page of the home screen from start to finish with a logged-in user.
 * openDestinationPage builds MainActivity and waits until HomeUIManager has a business line and an
 * origin. It then clicks the destination field and returns the SelectAddressFragment placed in
 * view_base once the page lists places near the origin. Tests type into etSearch and wait on
 * titles, which reads the rows laid out in rvAddress, so only rows on screen count.
 * closeHomeScreen destroys the screen that openDestinationPage built.
 */
package anda.travel.passenger.module.address.selectaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import anda.travel.TestSupport;
import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.constant.AddressType;
import anda.travel.passenger.data.address.AddressRepository;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.home.HomeUIManager;
import anda.travel.passenger.module.home.HomeState;
import anda.travel.passenger.module.home.MainActivity;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SelectAddressFragmentTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    /**
     * Shared home-screen state; the tests read state, origin, destination and business line from
     * it.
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

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home screen with its business line and located pickup point, then the destination page opened on it. */
    private SelectAddressFragment openDestinationPage() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // The page opens from the destination field and lists places near the origin, so both must
        // be ready before the click.
        waitFor(() -> home.getBusiness() != null && home.getOrigin() != null && activity.findViewById(R.id.tv_destination) != null);
        activity.findViewById(R.id.tv_destination).performClick();
        // Idling runs the fragment transaction so findFragmentById sees the new page.
        shadowOf(Looper.getMainLooper()).idle();
        SelectAddressFragment page = (SelectAddressFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_base);
        waitFor(() -> page.rvAddress.getAdapter().getItemCount() > 0); // places near the located point
        return page;
    }

    private static List<String> titles(SelectAddressFragment page) {
        List<String> titles = new ArrayList<>();
        // Reads laid-out child views rather than the adapter, so a row must be on screen to be
        // counted.
        for (int i = 0; i < page.rvAddress.getChildCount(); i++) {
            titles.add(((TextView) page.rvAddress.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void destinationFromSearchIsConfirmedWithFareOrderedAndCancelled() throws Exception {
        SelectAddressFragment page = openDestinationPage();
        // Typing starts the keyword search; results arrive later, so the row is found by title
        // once it appears.
        page.etSearch.setText("雷峰");
        waitFor(() -> titles(page).contains("雷峰塔"));
        // The index comes from the same titles list, so the click lands on the matching row.
        page.rvAddress.getChildAt(titles(page).indexOf("雷峰塔")).performClick();

        waitFor(() -> text(R.id.tv_estimate).matches("约\\d+(\\.\\d+)?元(?s).*")); // fare of the first car type
        // Picking a destination removes the page and switches the home screen to the confirm state
        // with its panel shown.
        assertEquals(HomeState.CONFIRM, home.getState());
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.view_base));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_confirm).getVisibility());
        assertEquals("雷峰塔", home.getDestination().getTitle());

        // Ordering switches to WAITING, and a countdown starting with 00:0 shows the waiting view
        // is up.
        activity.findViewById(R.id.btn_order).performClick();
        waitFor(() -> text(R.id.tv_countdown).contains("00:0"));
        assertEquals(HomeState.WAITING, home.getState());
        // The map must hold a single route and a marker at the destination's exact coordinates.
        AMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        LatLng dest = home.getDestination().getLatlng(); // the order's destination and route are drawn again
        waitFor(() -> map.getPolylines().size() == 1 && map.getMarkers().stream().anyMatch(marker ->
                marker.getPosition().latitude == dest.latitude && marker.getPosition().longitude == dest.longitude));

        // Cancelling asks for confirmation, and the dialog's right button confirms it.
        activity.findViewById(R.id.btn_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_button).performClick();
        waitFor(() -> home.getState() == HomeState.HOME && activity.findViewById(R.id.ll_home).getVisibility() == View.VISIBLE);
        // Back on the home view, the destination field shows its hint again, so the chosen
        // destination no longer fills it.
        assertEquals(activity.getString(R.string.special_destination_hint), text(R.id.tv_destination));
    }

    @Test
    public void keywordResultsJoinHomeHistoryAndCityDestinationsOncePerTitleAtMostTwenty() throws Exception {
        // Saved before the screen opens so the page's first query already sees them.
        AddressRepository addresses = Application.getAppComponent().getAppLocalDataSource();
        // The same title is saved as home and as history to show that it is listed once.
        addresses.saveHomeAddress(place("杭州东站")).toBlocking().first();
        addresses.saveHistoryAddress(place("杭州东站"));
        addresses.saveHistoryAddress(place("杭州图书馆"));
        // Twenty-five matching history entries, more than the result list holds.
        for (int i = 1; i <= 25; i++) {
            addresses.saveHistoryAddress(place("翠苑" + i + "号院"));
        }
        SelectAddressFragment page = openDestinationPage();

        page.etSearch.setText("杭州"); // home, history, then the city's default destinations from the server
        waitFor(() -> titles(page).contains("杭州图书馆"));
        // Home comes first, then history, then the city's destinations; the title saved both as
        // home and as history appears only once.
        assertEquals(List.of("杭州东站", "杭州图书馆", "杭州站", "杭州萧山国际机场"), titles(page));

        page.etSearch.setText("号院");
        // Waits for the first row to be a new result, since rows of the previous search stay until
        // replaced.
        waitFor(() -> titles(page).get(0).endsWith("号院"));
        // All twenty-five history titles match, yet the adapter holds twenty, the cap on keyword
        // results.
        assertEquals(20, page.rvAddress.getAdapter().getItemCount());
    }

    /** Sets home or company from an unset row of the page: it opens a page of that type, whose pick is saved and shown. */
    private void setCommon(SelectAddressFragment page, TextView row, AddressType type, String keyword, String title) throws Exception {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectAddressFragment common = (SelectAddressFragment) activity.getSupportFragmentManager().findFragmentById(R.id.view_base);
        // The unset row opens a page of its own type, which now sits in view_base.
        assertEquals(type, common.getAddressType());
        common.etSearch.setText(keyword);
        waitFor(() -> titles(common).contains(title));
        common.rvAddress.getChildAt(titles(common).indexOf(title)).performClick();
        // The row text ends with a full-width colon and the title once the pick is saved.
        waitFor(() -> row.getText().toString().endsWith("：" + title));
        // The pick removes the typed page, leaving the destination page in view_base again.
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.view_base));
    }

    /** The company comes from the city's default destinations, whose rows carry a title only. */
    @Test
    public void homeAndCompanyAreSetFromThePageAndShownAndChosenWhenItOpensAgain() throws Exception {
        SelectAddressFragment page = openDestinationPage();
        // A new user has no home, so the row shows the unset text.
        assertEquals("家：未设置", page.tvHome.getText().toString());
        setCommon(page, page.tvHome, AddressType.HOME, "西溪", "西溪湿地");
        setCommon(page, page.tvCompany, AddressType.COMPANY, "杭州", "杭州东站");

        // Destroying MainActivity and building it again shows that home and company outlive the
        // screen.
        controller.pause().stop().destroy();
        SelectAddressFragment again = openDestinationPage();
        // The rows are filled in only after the page opens, so the check waits.
        waitFor(() -> again.tvHome.getText().toString().equals("家：西溪湿地")
                && again.tvCompany.getText().toString().equals("公司：杭州东站"));
        // Clicking the set company row picks it as destination at once, moving the home screen to
        // CONFIRM.
        again.tvCompany.performClick();
        waitFor(() -> home.getState() == HomeState.CONFIRM);
        assertEquals("杭州东站", home.getDestination().getTitle());
    }

    @Test
    public void historyIsClearedFromTheKeywordResultsAndARowWithoutSubPlacesHasNoGrid() throws Exception {
        // One history entry that the later keyword matches.
        Application.getAppComponent().getAppLocalDataSource().saveHistoryAddress(place("杭州图书馆"));
        SelectAddressFragment page = openDestinationPage();
        page.etSearch.setText("图书馆");
        waitFor(() -> titles(page).contains("杭州图书馆"));
        // Clearing history from the keyword results empties the list and shows the placeholder.
        page.tvClearHistory.performClick();
        waitFor(() -> page.tvPlaceholder.getVisibility() == View.VISIBLE);
        assertEquals(0, page.rvAddress.getAdapter().getItemCount());

        page.etSearch.setText("浙江");
        waitFor(() -> titles(page).equals(List.of("浙江大学玉泉校区")));
        // A result with sub-places shows its nested grid.
        assertEquals(View.VISIBLE, page.rvAddress.getChildAt(0).findViewById(R.id.recyclerView).getVisibility());
        page.etSearch.setText("雷峰"); // the row view is bound again
        waitFor(() -> titles(page).equals(List.of("雷峰塔")));
        // The reused row view hides the grid for a result without sub-places.
        assertEquals(View.GONE, page.rvAddress.getChildAt(0).findViewById(R.id.recyclerView).getVisibility());
        page.etSearch.setText("浙江"); // and again with its sub-places
        waitFor(() -> titles(page).equals(List.of("浙江大学玉泉校区")));
        // One decoration after binding twice, so binding the row again does not stack decorations.
        assertEquals(1, ((RecyclerView) page.rvAddress.getChildAt(0).findViewById(R.id.recyclerView)).getItemDecorationCount());
    }

    private static AddressEntity place(String title) {
        // Coordinates and both titles are set so one entry can serve as home as well as history.
        AddressEntity address = new AddressEntity();
        address.setTitle(title);
        address.setAddressTitle(title);
        address.setCity("杭州市");
        address.setLat(30.27);
        address.setLng(120.16);
        return address;
    }
}
