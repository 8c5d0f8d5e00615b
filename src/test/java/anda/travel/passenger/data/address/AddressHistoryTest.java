package anda.travel.passenger.data.address;

import static org.junit.Assert.assertEquals;

import anda.travel.passenger.common.Application;
import anda.travel.passenger.data.entity.AddressEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressHistoryTest {

    private final AddressRepository repository = Application.getAppComponent().getAppLocalDataSource();

    private void save(String title) throws InterruptedException {
        AddressEntity address = new AddressEntity();
        address.setTitle(title);
        address.setCity("杭州市");
        repository.saveHistoryAddress(address);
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
        assertEquals(List.of("武林广场", "杭州东站"), found(""));
        assertEquals(List.of("杭州东站"), found("东站"));

        repository.clearAddresses();
        assertEquals(List.of(), found(""));
    }
}
