/*
 * Checks the address history and the home and company addresses kept by the AddressRepository from
 * the app component. save writes a history entry and then sleeps a few milliseconds, so
 * consecutive entries are apart in time and the newest-first order is fixed. found collects the
 * titles that queryLocalAddresses returns for a keyword, and the empty keyword returns the whole
 * history. ApiRule is a class rule, so every test shares the server it starts.
 */
package anda.travel.passenger.data.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anda.travel.TestSupport;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AddressEntity;
import anda.travel.passenger.data.source.local.AddressLocalSource;
import anda.travel.passenger.module.address.selectaddress.SelectAddressPresenter;
import anda.travel.passenger.module.vo.AddressVO;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressHistoryTest {

    @ClassRule
    public static final TestSupport.ApiRule api = new TestSupport.ApiRule();
    private final AddressRepository repository = Application.getAppComponent().getAppLocalDataSource();

    /**
     * Only title and city are set; the duplicate save shows that entries are told apart by title.
     */
    private static AddressEntity place(String title) {
        AddressEntity address = new AddressEntity();
        address.setTitle(title);
        address.setCity("杭州市");
        return address;
    }

    private void save(String title) throws InterruptedException {
        repository.saveHistoryAddress(place(title));
        Thread.sleep(5);
    }

    private List<String> found(String keyword) {
        List<String> titles = new ArrayList<>();
        for (AddressEntity address : repository.queryLocalAddresses(keyword).toBlocking().single()) {
            titles.add(address.getTitle());
        }
        return titles;
    }

    @Test
    public void chosenAddressesAreKeptOnceNewestFirstUntilCleared() throws Exception {
        save("武林广场");
        save("杭州东站");
        save("武林广场");
        // Saving a title again moves it to the front instead of adding a second entry.
        assertEquals(List.of("武林广场", "杭州东站"), found(""));
        // Matching works on part of the title.
        assertEquals(List.of("杭州东站"), found("东站"));

        repository.clearAddresses();
        assertEquals(List.of(), found(""));
    }

    @Test
    public void aRemovedAddressLeavesTheHistoryAndIsNoDestination() throws Exception {
        save("武林广场");
        save("杭州东站");
        // removeAddress runs with only the repository supplied, with the presenter's other
        // arguments left null.
        new SelectAddressPresenter(null, null, repository, null).removeAddress(AddressVO.createFrom(place("杭州东站")));
        assertEquals(List.of("武林广场"), found(""));
        // The removed entry must not remain as the stored end address either.
        assertTrue(repository.getEndAddress().isEmpty().toBlocking().single());
    }

    @Test
    public void homeAndCompanyFromTheServerAreReadBackAfterARestart() {
        // Home and company go through the server, so a logged-in user is needed.
        TestSupport.logIn(api);
        repository.saveHomeAddress(place("西溪湿地")).toBlocking().first();
        repository.saveCompanyAddress(place("杭州东站")).toBlocking().first();
        repository.getCommonAddresses().toBlocking().first(); // kept where a restart reads them

        // A new AddressLocalSource on the same ApiManager sees only persisted values, nothing held
        // in the repository instance.
        AddressLocalSource restarted = new AddressLocalSource(Application.getAppComponent().apiManager());
        assertEquals("西溪湿地", restarted.getHomeAddress().toBlocking().single().getAddressTitle());
        assertEquals("杭州东站", restarted.getCompanyAddress().toBlocking().single().getAddressTitle());
    }
}
