/*
 * Checks LocationRepository against the AMap location client. The current location is read from a
 * system property holding latitude,longitude, and regeocode turns any point into an address with
 * city and district code. The property is cleared after each test so no location reaches the next
 * one.
 */
package anda.travel.passenger.data.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anda.travel.passenger.data.entity.AddressEntity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationRepositoryTest {

    private final LocationRepository repository = new LocationRepository(RuntimeEnvironment.getApplication());

    @After
    public void clearLocation() {
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
    }

    @Test
    public void currentLocationComesFromTheSetting() {
        System.setProperty(AMapLocationClient.LOCATION_PROPERTY, "30.2595,120.1520");
        // City and district code are resolved for the set point as part of getCurrentLocation.
        AddressEntity here = repository.getCurrentLocation().toBlocking().single();
        assertEquals(30.2595, here.getLatlng().latitude, 1e-9);
        assertEquals(120.1520, here.getLatlng().longitude, 1e-9);
        assertEquals("杭州市", here.getCity());
        assertEquals("330106", here.getAdCode());

        // Without the property the stream ends in an error; materialize turns it into a
        // notification so the check does not throw.
        System.clearProperty(AMapLocationClient.LOCATION_PROPERTY);
        assertTrue(repository.getCurrentLocation().materialize().toBlocking().single().isOnError());
    }

    @Test
    public void regeocodeNamesTheNearestPlaceAtTheQueriedPoint() {
        // 60 m from 上城区's 杭州站 (30.2437,120.1822)
        AddressEntity address = repository.regeocode(new LatLng(30.2442, 120.1824)).toBlocking().single();
        // The district code is taken from the nearby place that was found.
        assertEquals("330102", address.getAdCode());
        assertEquals("杭州市", address.getCity());
        // The returned coordinates are the queried point, not the place's.
        assertEquals(30.2442, address.getLatlng().latitude, 1e-9);
        assertEquals(120.1824, address.getLatlng().longitude, 1e-9);

        // 1.4 km south of 滨江区's 星光大道: no place within the search radius
        AddressEntity open = repository.regeocode(new LatLng(30.1950, 120.2107)).toBlocking().single();
        // With no place in range, the district code is still filled and the queried point kept.
        assertEquals("330108", open.getAdCode());
        assertEquals(30.1950, open.getLatlng().latitude, 1e-9);
    }
}
